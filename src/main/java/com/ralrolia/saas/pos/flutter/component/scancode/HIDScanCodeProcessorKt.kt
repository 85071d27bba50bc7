/*
 * Reports whether a key event is Enter, numpad Enter or D-pad down, all treated alike.
 */
@file:JvmName("HIDScanCodeProcessorKt")

package com.ralrolia.saas.pos.flutter.component.scancode

import android.view.KeyEvent

internal fun isEnter(event: KeyEvent) =
    KeyEvent.KEYCODE_DPAD_DOWN == event.keyCode
            || KeyEvent.KEYCODE_ENTER == event.keyCode || KeyEvent.KEYCODE_NUMPAD_ENTER == event.keyCode
