/*
 * Scan sources keyed by a string code; only hid gets a processor.
 */
package com.ralrolia.saas.pos.flutter.component.scancode

enum class ScanCodeMode(val code: String) {
    hid("HID"),
    usbCOM("USB_COM"),
    posInnerCamera("POS_INNER_CAMERA"),
    camera("CAMERA");
}
