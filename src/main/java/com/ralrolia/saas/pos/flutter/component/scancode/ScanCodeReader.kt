/*
 * Builds one scanned string from a scanner's KeyEvents. processKeyEvent appends each printable
 * character, throws the buffer away when a key arrives more than 200 ms after the previous one,
 * and on an event matching isEnter returns the trimmed text and clears the buffer. Each event is
 * also reported to the log listener.
 */
package com.ralrolia.saas.pos.flutter.component.scancode

import android.view.KeyEvent

internal class ScanCodeReader(private val tag: String?, private val logListener: OnScanCodeLogListener) {

  private val buffer: StringBuilder = StringBuilder()
  private var lastEventTime: Long = 0

  /**
   * 检查超时
   * 扫码枪连续输入超时时间(200ms)则抛弃之前的所有输入
   */
  private fun checkTimeout(event: KeyEvent) {
    val currentTime = event.eventTime
    val lastTime = lastEventTime
    // The first key after a clear sees lastEventTime 0, so it can never time out.
    if (lastTime > 0 && currentTime - lastTime > 200L) {
      val text = buffer.toString()
      clearBuffer()
      logMessage("扫码超时->$text")
    }
    lastEventTime = currentTime
  }

  fun processKeyEvent(event: KeyEvent): String? {
    checkTimeout(event)
    val uc = event.unicodeChar
    val ch = uc.toChar()
    if (!HIDScanCodeProcessor.ignoreKeyCodes.contains(event.keyCode) && uc != 0 && uc != '\n'.code) {
      buffer.append(ch)
    } else if (isEnter(event)) {
      val text = buffer.toString().trim()
      logListener.onScanCodeLog("[$tag]扫码完成: $text")
      clearBuffer()
      // Enter on an empty or whitespace-only buffer yields null instead.
      if (text.isNotEmpty()) {
        return text
      }
    }
    logListener.onScanCodeLog("[$tag]${event.keyCode} -> $ch, code: $buffer")
    return null
  }

  private fun logMessage(message: String) {
    logListener.onScanCodeLog("[$tag]$message")
  }

  private fun clearBuffer() {
    lastEventTime = 0
    buffer.setLength(0)
  }
}
