/*
 * Receives each decoded scan as a ScanCodeData value.
 */
package com.ralrolia.saas.pos.flutter.component.scancode

interface OnCodeReceivedListener {
    fun onCodeReceived(data: ScanCodeData)
}
