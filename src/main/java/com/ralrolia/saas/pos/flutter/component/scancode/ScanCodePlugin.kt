/*
 * A Flutter plugin that exposes the scan-code feature on the "kpos/scancode" method channel and
 * sends events back over it. onMethodCall dispatches incoming calls by name to ScanCodeManager or
 * to the input-device helpers. Each reply is a JSON string, built by toJsonResult or, for the
 * device list, by hand. Outgoing calls are ScanCode.onCodeReceived for decoded codes, which
 * ScanCodeManager routes here by looking the plugin up on the engine, and
 * ScanCode.onInputDeviceChanged whenever a device is added, changed or removed. ctx is set on
 * attach and cleared on detach, and it gates the calls that need it.
 */
package com.ralrolia.saas.pos.flutter.component.scancode

import android.content.Context
import android.hardware.input.InputManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import org.json.JSONObject

class ScanCodePlugin : FlutterPlugin, MethodChannel.MethodCallHandler, OnCodeReceivedListener, InputManager.InputDeviceListener {
    private lateinit var channel: MethodChannel

    /**
     * The application context. While it is null, listening and unlistening return false and code
     * delivery does nothing.
     */
    private var ctx: Context? = null

    private val scanCodeManager: ScanCodeManager get() = ScanCodeManager.I

    private fun listenInputDevice(): Boolean {
        ctx?.also {
            val m = it.getSystemService(Context.INPUT_SERVICE) as InputManager
            // Registers this plugin for device add, change and remove callbacks until
            // unlistenInputDevice runs or the engine detaches.
            m.registerInputDeviceListener(this, null)
        } ?: run {
            return false
        }
        return true
    }

    private fun unlistenInputDevice(): Boolean {
        ctx?.also {
            val m = it.getSystemService(Context.INPUT_SERVICE) as InputManager
            m.unregisterInputDeviceListener(this)
        } ?: run {
            return false
        }
        return true
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // The channel name has to match the one the Dart side opens, or calls in either direction
        // go unanswered.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "kpos/scancode")
        channel.setMethodCallHandler(this)
        ctx = flutterPluginBinding.applicationContext
    }

    override fun onCodeReceived(data: ScanCodeData) {
        Log.e("SCAN_CODE", "调用ScanCode.onCodeReceived")
        ctx?.also {
            channel.invokeMethod("ScanCode.onCodeReceived", data.toJson())
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Unregistering must come before ctx is cleared, because unlistenInputDevice needs ctx to
        // reach the InputManager.
        unlistenInputDevice()
        channel.setMethodCallHandler(null)
        ctx = null
    }

    override fun onInputDeviceAdded(deviceId: Int) {
        // Additions and removals are reported to Dart exactly as changes are.
        onInputDeviceChanged(deviceId)
    }

    override fun onInputDeviceChanged(deviceId: Int) {
        Log.e("SCAN_CODE", "调用ScanCode.onInputDeviceChanged")
        // No payload is sent, so the device id is not forwarded.
        channel.invokeMethod("ScanCode.onInputDeviceChanged", null)
    }

    override fun onInputDeviceRemoved(deviceId: Int) {
        onInputDeviceChanged(deviceId)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Log.e("SCAN_CODE", "调用" + call.method)
        when (call.method) {
            "ScanCode.listenInputDevice" -> {
                result.success(toJsonResult(listenInputDevice()))
            }
            "ScanCode.unlistenInputDevice" -> {
                result.success(toJsonResult(unlistenInputDevice()))
            }
            "ScanCode.startHIDScanCode" -> {
                result.success(toJsonResult(scanCodeManager.startHID()))
            }
            "ScanCode.stopHIDScanCode" -> {
                result.success(toJsonResult(scanCodeManager.stopHID()))
            }
            "ScanCode.setRegisteredScanners" -> {
                try {
                    // The argument must be a JSON array string. A non-string argument or malformed
                    // JSON lands in the catch and replies with status -1 and the exception
                    // message.
                    val array = JSONArray(call.arguments as String)
                    val scanners = mutableListOf<String>()
                    for (index in 0 until array.length()) {
                        array.optString(index)?.let { scanners.add(it) }
                    }
                    // The new list replaces the previous registration rather than extending it.
                    scanCodeManager.setRegisteredScanners(scanners)
                    result.success(toJsonResult(true))
                } catch (e: Throwable) {
                    e.printStackTrace()
                    result.success(toJsonResult(false, e.message))
                }
            }
            "ScanCode.forbidIME" -> {
                result.success(toJsonResult(scanCodeManager.forbidIME()))
            }
            "ScanCode.permitIME" -> {
                result.success(toJsonResult(scanCodeManager.permitIME()))
            }
            "ScanCode.getOnlineKeyboardDevices" -> {
                ctx?.also {
                    // Device enumeration runs on the shared pool, so every reply is handed back to
                    // the main thread, as Flutter requires for MethodChannel results.
                    submitAsyncTask {
                        try {
                            val m = it.getSystemService(Context.INPUT_SERVICE) as InputManager
                            // Keeps only non-virtual alphabetic keyboards, then drops those whose
                            // ids give no model id, such as a vendor id of 0 or 1.
                            val devices = m.inputDeviceIds.map { deviceId ->
                                m.getInputDevice(deviceId)
                            }.toList().filter { device ->
                                device.isValidDevice()
                            }.mapNotNull { device ->
                                device.deviceModelId()
                            }
                            // This reply is {"status":0,"data":[model ids]}, unlike the other
                            // methods, which carry only status and message.
                            val result1 = JSONObject()
                            result1.put("status", 0)
                            result1.put("data", JSONArray(devices))
                            // submitUITask runs the reply on the attached activity's UI thread and
                            // returns false when no activity is attached.
                            if (!submitUITask {
                                result.success(result1.toString())
                            }) {
                                // When no page is attached, the runnable never runs, so status -1
                                // is posted to the main thread instead.
                                Handler(Looper.getMainLooper()).post {
                                    result.success(toJsonResult(false))
                                }
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            // Failures also reply on the main thread, with status -1.
                            Handler(Looper.getMainLooper()).post {
                                result.success(toJsonResult(false))
                            }
                        }
                    }
                } ?: run {
                    // Without a context, the reply is an immediate status -1.
                    result.success(toJsonResult(false))
                }
            }
            else -> {
                result.notImplemented()
            }
        }
    }
}
