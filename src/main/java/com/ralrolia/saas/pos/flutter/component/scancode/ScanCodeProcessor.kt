/*
 * A base class for scan-code sources that wraps subclass hooks in a start/stop/release lifecycle.
 * start and stop call doStart and doStop only on a state change. release is final: afterward start
 * and stop return false, and key events and codes are dropped. Subclasses report results through
 * dispatchCode and logs through onScanCodeLog, and both are forwarded to the listeners the manager
 * sets.
 */
package com.ralrolia.saas.pos.flutter.component.scancode

import android.view.KeyEvent

abstract class ScanCodeProcessor: OnScanCodeLogListener {

    var onCodeReceivedListener: OnCodeReceivedListener? = null

    var onScanCodeLogListener: OnScanCodeLogListener? = null

    private var isStarted = false

    private var isReleased = false

    abstract fun doStart(): Boolean

    abstract fun doStop(): Boolean

    abstract fun doConsumeKeyEvent(source: KeyEventSource, deviceId: String?, event: KeyEvent)

    abstract fun doRelease()

    fun start(): Boolean {
        if (isReleased) {
            return false
        }
        if (!isStarted) {
            // The started state follows doStart's result, so a failed start can be retried.
            isStarted = doStart()
        }
        return isStarted
    }

    fun stop(): Boolean {
        if (isReleased) {
            return false
        }
        if (isStarted) {
            val result = doStop()
            // If doStop fails, the processor stays started and keeps consuming events.
            if (result) {
                isStarted = false
            }
            return result
        }
        // Stopping a processor that was never started counts as success.
        return true
    }

    fun consumeKeyEvent(source: KeyEventSource, deviceId: String?, event: KeyEvent) {
        if (!isStarted || isReleased) {
            return
        }
        doConsumeKeyEvent(source, deviceId, event)
    }

    fun isReleased() = isReleased

    fun isStarted() = isStarted

    fun release() {
        doRelease()
        // The listeners are dropped so that no callback reaches the manager after release.
        onCodeReceivedListener = null
        onScanCodeLogListener = null
        isReleased = true
    }

    fun dispatchCode(data: ScanCodeData) {
        if (!isStarted || isReleased) {
            return
        }
        onCodeReceivedListener?.onCodeReceived(data)
    }

    override fun onScanCodeLog(content: String) {
        onScanCodeLogListener?.onScanCodeLog(content)
    }

}
