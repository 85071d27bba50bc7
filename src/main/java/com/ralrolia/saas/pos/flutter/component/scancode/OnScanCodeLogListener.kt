/*
 * Receives the text log messages produced while scan codes are processed.
 */
package com.ralrolia.saas.pos.flutter.component.scancode

interface OnScanCodeLogListener {
    fun onScanCodeLog(log: String)
}
