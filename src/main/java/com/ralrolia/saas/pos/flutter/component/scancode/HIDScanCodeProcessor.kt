/*
 * Turns HID scanner key presses into scan codes. While the processor is started, each key-down
 * event goes to a ScanCodeReader kept per modelId. Any non-empty code the reader returns is sent
 * on through dispatchCode as an hid-mode ScanCodeData. Hash codes of handled events are kept so
 * that an event already seen is not read again when it arrives through DispatchKeyEvent.
 */
package com.ralrolia.saas.pos.flutter.component.scancode

import android.view.KeyEvent

class HIDScanCodeProcessor : ScanCodeProcessor() {
    companion object {
        val ignoreKeyCodes = listOf(
            KeyEvent.KEYCODE_ENTER, // 66
            KeyEvent.KEYCODE_DPAD_DOWN,// 20
            KeyEvent.KEYCODE_DEL, // 67
            KeyEvent.KEYCODE_SHIFT_LEFT, // 59
            KeyEvent.KEYCODE_SHIFT_RIGHT, // 60
            KeyEvent.KEYCODE_DPAD_UP, // 19
            KeyEvent.KEYCODE_DPAD_LEFT, // 21
            KeyEvent.KEYCODE_DPAD_RIGHT, // 22
            KeyEvent.KEYCODE_VOLUME_UP, // 24
            KeyEvent.KEYCODE_VOLUME_DOWN, // 25
            KeyEvent.KEYCODE_TAB, // 61
            KeyEvent.KEYCODE_BACK, // 4
            KeyEvent.KEYCODE_HOME, // 3
            KeyEvent.KEYCODE_MENU, // 82
            KeyEvent.KEYCODE_POWER, // 26
        )
    }

    /**
     * Readers are created lazily, one per modelId, and a null modelId gets its own reader.
     */
    private val scanners = mutableMapOf<String?, ScanCodeReader?>()
    private val oldEvents = arrayListOf<Int>()
    private fun addOldEvent(event: KeyEvent) {
        // Caps the history: at 400 entries the 200 oldest are dropped, leaving 200 plus the new
        // one.
        if (oldEvents.size >= 400) {
            oldEvents.removeAll(oldEvents.take(200))
            onScanCodeLog("历史事件溢出")
        }
        oldEvents.add(event.hashCode())
    }

    override fun doConsumeKeyEvent(
        source: KeyEventSource,
        modelId: String?,
        event: KeyEvent
    ) {
        if (isStarted() && KeyEvent.ACTION_DOWN == event.action) {
            // The same event can come in through both sources. A repeat through DispatchKeyEvent
            // whose hash is already recorded is dropped, so its character isn't counted twice.
            if (source == KeyEventSource.DispatchKeyEvent && oldEvents.contains(event.hashCode())) {
                onScanCodeLog("重复KeyEvent事件")
                return
            }
            val scanner =
                scanners.getOrPut(modelId) { ScanCodeReader(modelId, this) }
            val code = scanner?.processKeyEvent(event)
            if (!code.isNullOrEmpty()) {
                dispatchCode(
                    ScanCodeData(
                        code,
                        ScanCodeMode.hid,
                        modelId,
                        null
                    )
                )
            }
            // Not recorded after release, because doRelease has already cleared the history.
            if (!isReleased()) addOldEvent(event)
        }
    }

    override fun doRelease() {
        oldEvents.clear(); scanners.clear()
    }

    override fun doStart() = true
    override fun doStop() = true
}
