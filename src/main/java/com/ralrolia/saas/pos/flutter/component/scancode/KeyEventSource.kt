/*
 * Names the two paths by which a key event reaches a scan processor.
 */
package com.ralrolia.saas.pos.flutter.component.scancode

enum class KeyEventSource {
    OnKeyPreIme,
    DispatchKeyEvent,
}
