/*
 * Helpers for identifying devices and for threading. USB and input devices are both named by
 * deviceModelId in the form VID_xxxx&PID_xxxx, the same form registered scanner lists hold. Tasks
 * run either on a four-thread pool or on the attached page's UI thread.
 */
@file:JvmName("ScanCodeUtilsKt")

package com.ralrolia.saas.pos.flutter.component.scancode

import android.hardware.usb.UsbDevice
import android.view.InputDevice
import java.util.concurrent.Executors

private val executors = Executors.newFixedThreadPool(4)

fun UsbDevice.deviceModelId(): String? {
    return formatPIDAndVID(productId, vendorId)
}

private fun formatPIDAndVID(productId: Int, vendorId: Int): String? {
    // Ids of 0 or 1 yield null. For example, vendorId 6699 and productId 12 give
    // VID_1A2B&PID_000C; %04X pads to four upper-case hex digits but does not cut longer values.
    if (productId > 1 && vendorId > 1) {
        val vid = String.format("VID_%04X", vendorId)
        val pid = String.format("PID_%04X", productId)
        return "${vid}&${pid}"
    }
    return null
}

val UsbDevice.isKeyboardDevice: Boolean
    get() {
        for (index in 0 until interfaceCount) {
            val inter = getInterface(index)
            // One matching interface is enough; a device with no interfaces returns false.
            if (inter.interfaceClass == 3 && inter.interfaceSubclass == 1 && inter.interfaceProtocol == 1) {
                return true
            }
        }
        return false
    }

fun InputDevice?.isValidDevice(): Boolean {
    return this != null && !isVirtual && keyboardType == InputDevice.KEYBOARD_TYPE_ALPHABETIC
}

fun submitAsyncTask(runnable: Runnable) {
    executors.submit(runnable)
}

fun submitUITask(runnable: Runnable): Boolean {
    return ScanCodeManager.I.runOnUiThread(runnable)
}

fun InputDevice?.deviceModelId(): String? {
    // A null device returns null before its vendorId is read.
    return formatPIDAndVID(this?.productId ?: return null, this.vendorId)
}
