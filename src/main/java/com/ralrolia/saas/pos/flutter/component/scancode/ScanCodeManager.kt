/*
 * A single shared hub that routes hardware key events from one attached Flutter activity to a HID
 * scan-code processor, and relays decoded codes back to that activity's ScanCodePlugin. An
 * activity forwards its key events through dispatchKeyEvent or onKeyPreIme. processKeyEvent drops
 * events from other activities or from invalid devices, hands the rest to the hid processor, and
 * reports them consumed only for registered scanner ids. attachPage must come first, since it
 * creates the processor that startHID and stopHID use; detachPage releases and clears that
 * processor and lifts the IME flag. Processor logs and codes come back through this object's
 * listener methods.
 */
package com.ralrolia.saas.pos.flutter.component.scancode

import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.WindowManager
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.engine.FlutterEngine

class ScanCodeManager private constructor() : OnCodeReceivedListener, OnScanCodeLogListener {

    companion object {

        @JvmStatic
        val I: ScanCodeManager = ScanCodeManager()

        @JvmStatic
        fun dispatchKeyEvent(activity: FlutterActivity, event: KeyEvent?): Boolean {
            return I.processKeyEvent(activity, KeyEventSource.DispatchKeyEvent, event)
        }

        @JvmStatic
        fun onKeyPreIme(view: FlutterView, event: KeyEvent?): Boolean {
            // Only a view hosted directly in a FlutterActivity is handled; any other view leaves
            // the event unconsumed.
            if (view.context is FlutterActivity) {
                return I.processKeyEvent(view.context as FlutterActivity, KeyEventSource.OnKeyPreIme, event)
            }
            return false
        }

        private val posBrandName = listOf("JalsaTra", "HongYun", "SUNMI")

    }

    /**
     * The one activity whose events are accepted; it is null until attachPage and again after
     * detachPage.
     */
    private var attachedPage: FlutterActivity? = null

    private val processors: MutableMap<ScanCodeMode, ScanCodeProcessor> = mutableMapOf()

    /**
     * Device model ids, in the form VID_xxxx&PID_xxxx, whose key events are swallowed; the Flutter
     * side replaces this list through the plugin.
     */
    private var registeredScanners: List<String> = emptyList()

    /**
     * 列表中的POS品牌不修改窗口标志
     */
    private fun enableAltFocusableImIfNecessary(enable: Boolean): Boolean {
        attachedPage?.also {
            if (!posBrandName.contains(Build.BRAND)) {
                it.window?.also { window ->
                    if (enable) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
                    }
                }
            }
        } ?: run {
            return false
        }
        return true
    }

    private fun isPageAttached() = attachedPage != null

    private fun processKeyEvent(activity: FlutterActivity, source: KeyEventSource, event: KeyEvent?): Boolean {
        event?.also {
            if (!it.device.isValidDevice() || activity != attachedPage) {
                return false
            }
            val deviceId = it.device.deviceModelId()
            // Every valid event from the attached page reaches the hid processor, whether or not
            // its device is registered.
            processors[ScanCodeMode.hid]?.consumeKeyEvent(source, deviceId, it)
            // Returns true only for registered scanners, so only their keystrokes are kept from
            // the app. For example, with ["VID_1A2B&PID_000C"] registered, an event from that
            // device returns true and one from another keyboard returns false.
            return registeredScanners.contains(deviceId)
        }
        return false
    }

    fun attachPage(page: FlutterActivity) {
        // A second activity cannot take over until the attached one is detached.
        if (isPageAttached()) {
            return
        }
        // A fresh processor is created on each attach, because a released processor refuses to
        // start.
        processors[ScanCodeMode.hid] = HIDScanCodeProcessor()
        processors.forEach {
            it.value.onCodeReceivedListener = this
            it.value.onScanCodeLogListener = this
        }
        attachedPage = page
        onScanCodeLog("已初始化")
    }

    fun detachPage(page: FlutterActivity) {
        if (page == attachedPage) {
            processors.values.forEach {
                it.release()
            }
            processors.clear()
            permitIME()
            attachedPage = null
            onScanCodeLog("已释放")
        }
    }

    fun forbidIME(): Boolean {
        return enableAltFocusableImIfNecessary(true)
    }

    override fun onCodeReceived(data: ScanCodeData) {
        if (!isPageAttached()) {
            return
        }
        try {
            // The engine is fetched through FlutterActivity's getFlutterEngine by reflection. Any
            // failure, including the plugin not being registered on that engine, is logged and not
            // thrown.
            val m = FlutterActivity::class.java.getDeclaredMethod("getFlutterEngine")
            m.isAccessible = true
            val engine = m.invoke(attachedPage) as FlutterEngine
            val target = engine.plugins[ScanCodePlugin::class.java] as ScanCodePlugin
            target.onCodeReceived(data)
        } catch (e: Throwable) {
            e.printStackTrace()
            onScanCodeLog("扫码结果回调失败，未找到ScanCodePlugin")
        }
    }

    override fun onScanCodeLog(content: String) {
        Log.i("SCAN_CODE", content)
    }

    fun permitIME(): Boolean {
        return enableAltFocusableImIfNecessary(false)
    }

    fun runOnUiThread(runnable: Runnable): Boolean {
        attachedPage?.runOnUiThread(runnable) ?: run {
            return false
        }
        return true
    }

    fun setRegisteredScanners(scanners: List<String>) {
        registeredScanners = scanners
        onScanCodeLog("注册设备：" + scanners.joinToString(","))
    }

    fun startHID(): Boolean {
        return processors[ScanCodeMode.hid]?.start() ?: false
    }

    fun stopHID(): Boolean {
        return processors[ScanCodeMode.hid]?.stop() ?: false
    }

}
