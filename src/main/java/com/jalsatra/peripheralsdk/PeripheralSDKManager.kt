/*
 * Keeps one process-wide client for a peripheral service that lives in another package, reached
 * through a bound Android service and binder interfaces. initPeripheralSDK must run first: it
 * binds, and onServiceConnected registers a client token, restarts recorded peripheral requests
 * and the scanner stream, then reports to a one-shot finish callback. Every other call checks
 * isServiceConnected and the stored service, then forwards with the current process name, turning
 * remote failures into null, false or 0. Peripheral requests are recorded in runningTaskInfoList
 * so a reconnection, retried two seconds after a disconnect, can restart them, and
 * releasePeripheralSDK stops everything and unbinds.
 */
package com.jalsatra.peripheralsdk

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import com.jalsatra.hardwaresdk.utils.isServiceApkInstalled
import com.jalsatra.peripheralsdk.constant.Constant
import com.jalsatra.peripheralsdk.listener.PeripheralDataListener
import com.jalsatra.peripheralsdk.listener.SDKInitialFinishCallback
import com.jalsatra.peripheralsdk.listener.ScannerPreviewListener
import com.jalsatra.peripheralsdk.utils.ProcessUtils
import com.jalsatra.service.peripheral.IPeripheralDataCallback
import com.jalsatra.service.peripheral.IPeripheralService
import com.jalsatra.service.peripheral.IScannerPreviewCallback
import com.jalsatra.service.peripheral.Token
import com.jalsatra.service.peripheral.entity.CommandExtra
import java.lang.ref.WeakReference
import kotlin.ReplaceWith
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * The constructor is private, so getInstance is the only way to obtain the manager.
 */
class PeripheralSDKManager private constructor() {

    companion object {

        const val TAG = "HWDA.PeripheralSDKMan"
        @Volatile
        private var peripheralSDKManager: PeripheralSDKManager? = null

        @JvmStatic
        fun getInstance(): PeripheralSDKManager {
            if (peripheralSDKManager == null) {
                synchronized(PeripheralSDKManager::class.java) {
                    if (peripheralSDKManager == null) {
                        peripheralSDKManager = PeripheralSDKManager()
                    }
                }
            }
            return peripheralSDKManager!!
        }

        /**
         * Records one peripheral request so onServiceConnected can send it again after a
         * reconnection.
         */
        data class RequestInfo(
            val peripheral: Int,
            val callback: PeripheralDataListener,
            val configs: IntArray?
        ) {
            /**
             * Written by hand because the generated data-class equals would compare the IntArray
             * by reference; here two requests with the same peripheral, the same listener and
             * configs of intArrayOf(1, 2) each are equal even though the arrays are different
             * objects.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as RequestInfo

                if (peripheral != other.peripheral) return false
                if (callback != other.callback) return false
                if (configs != null) {
                    if (other.configs == null) return false
                    if (!configs.contentEquals(other.configs)) return false
                } else if (other.configs != null) return false

                return true
            }

            /**
             * Uses contentHashCode to stay consistent with equals, so equal configs give equal
             * hashes, and a null configs adds 0.
             */
            override fun hashCode(): Int {
                var result = peripheral
                result = 31 * result + callback.hashCode()
                result = 31 * result + (configs?.contentHashCode() ?: 0)
                return result
            }
        }
    }

    /**
     * Held weakly and always set to the application context, so a released or collected context
     * just makes the process-name lookups and the reconnect retry receive null.
     */
    private var context: WeakReference<Context>? = null // application context
    var isServiceConnected = false // 标记 service 是否已连接
    /**
     * Once set by any stopGetPeripheralData call, it stops new requests from being recorded for
     * replay, for every peripheral, until onServiceConnected clears it.
     */
    var isStopGetPeripheralData = false // 标记本端应用是否手动停止过所有设备数据获取
    /**
     * One-shot: every path that reports a result sets it back to null, so a listener hears at most
     * one result per initPeripheralSDK call.
     */
    private var isFinishCallback: SDKInitialFinishCallback? = null // 初始化结束回调
    private var peripheralService: IPeripheralService? = null // service 服务，与 service 交互
    private var dataCallback: IPeripheralDataCallback? = null // 设备数据结果回调
    private var previewCallback: ScannerPreviewListener? = null // 扫码界面预览数据回调
    private var scannerDataCallback: PeripheralDataListener? = null // 扫码结果回调

    /**
     * Holds at most one entry per peripheral, because startGetPeripheralData adds one only when
     * none exists for that peripheral, and stopGetPeripheralData removes it.
     */
    private val runningTaskInfoList = ArrayList<RequestInfo>()

    /**
     * 绑定 service 后的事件监听回调
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        @SuppressLint("ShowToast")
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Log.i(TAG, "onServiceConnected: ")
            // Marked connected before the replay below, because startGetPeripheralData and
            // startGetScannerData return early while isServiceConnected is false.
            isServiceConnected = true
            // Cleared first so a new session can record requests again even if data was stopped
            // before the disconnect.
            isStopGetPeripheralData = false
            peripheralService = IPeripheralService.Stub.asInterface(service)
            try {
                // If registering the token throws, the replay is skipped and the finish callback
                // hears false.
                peripheralService?.registerClientToken(object : Token.Stub() {},
                    ProcessUtils.getCurrentProcessName(context?.get()))
                // Each replayed request finds its own entry already in the list, so
                // startGetPeripheralData adds nothing while this loop runs over it.
                for (info in runningTaskInfoList) {
                    startGetPeripheralData(info.peripheral, info.configs, info.callback)
                }
                // The scanner stream is restarted only when a preview listener was stored, so a
                // scanner session started with a null preview listener is not restarted here.
                if (previewCallback != null) {
                    startGetScannerData(previewCallback, scannerDataCallback)
                }
                isFinishCallback?.isFinished(true)
                isFinishCallback = null
            } catch (e: RemoteException) {
                e.printStackTrace()
                isFinishCallback?.isFinished(false)
                isFinishCallback = null
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            isServiceConnected = false
            // Retries the binding once, two seconds after the disconnect, on the main thread; if
            // the service has reconnected meanwhile or the SDK was released, which sets context to
            // null, the retry does nothing.
            val mainHandler = Handler(Looper.getMainLooper())
            val timerTask: Runnable = object : Runnable {
                override fun run() {
                    if (!isServiceConnected && context != null) {
                        context?.get()?.apply {
                            // Passes a null finish callback, so a retry replaces any callback
                            // still waiting from an earlier initPeripheralSDK call and no listener
                            // hears its outcome.
                            initPeripheralSDK(this, null)
                        }
                    }
                }
            }
            mainHandler.postDelayed(timerTask, 2000)
        }
    }

    /**
     * 控制设备命令
     *
     * @param peripheral 设备类型，参照[Constant]
     * @param controlTypes 控制类型及对应参数
     */
    @Deprecated(
        "use sendCommandWithResult instead",
        ReplaceWith("sendCommandWithResult(CommandExtra(peripheral, cmdType, extra))")
    )
    /**
     * Unlike the other forwarding methods, a remote failure here reaches the caller as a
     * RemoteException instead of being caught.
     */
    @Throws(RemoteException::class)
    fun control(peripheral: Int, controlTypes: HashMap<Int, Any?>) {
        Log.i(TAG, "control: ")
        if (!isServiceConnected) {
            Log.i(TAG, "control: service has not bound")
            return
        }
        val service = peripheralService
        if (service == null) {
            Log.w(TAG, "control: service is null")
            return
        }
        service.controlPeripheral(
            ProcessUtils.getCurrentProcessName(context?.get()),
            peripheral, controlTypes)
    }

    /**
     * 获取设备信息
     *
     * @param commandExtra 命令上下文
     *
     * @return 设备信息
     */
    fun getPeripheralInfo(commandExtra: CommandExtra): String? {
        Log.i(TAG, "getPeripheralInfo: ")
        if (!isServiceConnected) {
            Log.i(TAG, "getPeripheralInfo: service has not bound")
            return null
        }
        val service = peripheralService
        if (service == null) {
            Log.w(TAG, "getPeripheralInfo: service is null")
            return null
        }
        var info: String? = null
        try {
            info = service.sendCommand(ProcessUtils.getCurrentProcessName(context?.get()), commandExtra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return info
    }

    /**
     * 初始化 PeripheralSDK，绑定 service 服务
     *
     * @param context context
     * @param isFinishCallback 初始化结束回调
     */
    fun initPeripheralSDK(context: Context, isFinishCallback: SDKInitialFinishCallback?) {
        // The lock makes concurrent init calls store their context and callback and check
        // isServiceConnected one at a time.
        synchronized(this) {
            Log.i(TAG, "initPeripheralSDK sdkVersion:V1.3.0.10")
            val appContext = context.applicationContext
            this.context = WeakReference(appContext)
            this.isFinishCallback = isFinishCallback
            // When not yet connected, success is only reported later by onServiceConnected; false
            // is reported at once if the service package is missing, if bindService returns false,
            // or if binding throws.
            if (!isServiceConnected) {
               if (!isServiceApkInstalled(appContext, "com.jalsatra.hardwaresdk.service")) {
                    Log.w(
                        PeripheralSDKManager::class.java.simpleName,
                        "initPeripheralSDK: HardwareSDKService has not installed!!!"
                    )
                    this.isFinishCallback?.isFinished(false)
                    this.isFinishCallback = null
                } else {
                    // 绑定 service
                    try {
                        val mIntent = Intent()
                        mIntent.action = "com.jalsatra.action.peripheralsdk.service.peripheral" // 服务对应的 action
                        mIntent.setPackage("com.jalsatra.hardwaresdk.service")
                        if (!appContext.bindService(mIntent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                            this.isFinishCallback?.isFinished(false)
                            this.isFinishCallback = null
                        }
                    } catch (e: Exception) {
                        Log.w(
                            PeripheralSDKManager::class.java.simpleName,
                            "initPeripheralSDK: bindService Exception ${e.message}"
                        )
                        this.isFinishCallback?.isFinished(false)
                        this.isFinishCallback = null
                    }
                }
            } else {
                // Already connected: the callback hears true at once and nothing is bound again.
                isFinishCallback?.isFinished(true)
                this.isFinishCallback = null
            }
        }
    }

    /**
     * 释放 PeripheralSDK，停止所有数据获取并解绑 service 服务
     */
    @Synchronized
    fun releasePeripheralSDK() {
        isFinishCallback = null
        // A bind may have been requested without the connection arriving yet, so an unbind is
        // still tried; if nothing was bound, Android throws IllegalArgumentException, which is
        // only logged.
        if (!isServiceConnected) {
            Log.i(TAG, "releasePeripheralSDK: service has not bound")
            try {
                context?.get()?.unbindService(serviceConnection)
            } catch (e: IllegalArgumentException) {
                Log.w(TAG, "releasePeripheralSDK: unbindService ${e.message}")
            }
            context = null
            return
        }
        // The stop calls run before isServiceConnected becomes false because each of them returns
        // early when disconnected; they also empty runningTaskInfoList and set
        // isStopGetPeripheralData.
        for (peripheral: Int in Constant.totalPeripheral) {
            stopGetPeripheralData(peripheral)
        }
        stopGetScannerData()
        isServiceConnected = false
        context?.get()?.unbindService(serviceConnection)
        // Clearing the context makes a pending reconnect retry from onServiceDisconnected do
        // nothing.
        context = null
        peripheralService = null
        dataCallback = null
    }

    /**
     * 发送控制设备命令
     *
     * @param commandExtra 命令上下文
     *
     * @return 是否命令发送成功
     */
    fun sendCommandWithResult(commandExtra: CommandExtra): Boolean {
        Log.i(TAG, "sendCommandWithResult: ")
        if (!isServiceConnected) {
            Log.i(TAG, "sendCommandWithResult: service has not bound")
            return false
        }
        val service = peripheralService
        if (service == null) {
            Log.w(TAG, "sendCommandWithResult: service is null")
            return false
        }
        return try {
            service.sendCommandWithResult(ProcessUtils.getCurrentProcessName(context?.get()), commandExtra)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 发送获取设备命令
     *
     * @param peripheral 设备类型，参照[Constant]
     * @param configs 获取设备信息，参照[Constant], 传 null 获取全部信息
     * @param listener 监听回调
     */
    @JvmOverloads
    fun startGetPeripheralData(
        peripheral: Int,
        configs: IntArray? = null,
        listener: PeripheralDataListener
    ) {
        Log.i(TAG, "startGetPeripheralData: ")
        if (!isServiceConnected) {
            Log.i(TAG, "startGetPeripheralData: service has not bound")
            return
        }
        val service = peripheralService
        if (service == null) {
            Log.w(TAG, "startGetPeripheralData: service is null")
            return
        }
        try {
            // The listener is wrapped in a binder stub so the service can call it back across
            // processes; the stub only forwards each response string.
            service.startGetPeripheralData(ProcessUtils.getCurrentProcessName(context?.get()),
                peripheral, configs, object : IPeripheralDataCallback.Stub() {
                    override fun onResponse(response: String?) {
                        listener.onResponse(response)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Recording still happens when the remote call above throws, so a failed request can be
        // retried on the next reconnection; a request made while disconnected returns earlier and
        // is never recorded.
        var hasRequested = false
        for (info in runningTaskInfoList) {
            if (info.peripheral == peripheral) {
                hasRequested = true
                break
            }
        }
        // Only the first listener for a peripheral is kept: if A then B request the same
        // peripheral, a reconnection restarts it for A only, and B gets no data after the restart.
        if (!hasRequested && !isStopGetPeripheralData) {
            runningTaskInfoList.add(RequestInfo(peripheral, listener, configs))
        }
    }

    /**
     * 发送获取设备命令
     *
     * @param previewCallback 扫码预览回调
     * @param scannerDataCallback 监听回调
     */
    @Synchronized
    @JvmOverloads
    fun startGetScannerData(
        previewCallback: ScannerPreviewListener? = null,
        scannerDataCallback: PeripheralDataListener?
    ) {
        Log.i(TAG, "startGetScannerData: ")
        if (!isServiceConnected) {
            Log.i(TAG, "startGetScannerData: service has not bound")
            return
        }
        val service = peripheralService
        if (service == null) {
            Log.w(TAG, "startGetScannerData: service is null")
            return
        }
        // Stored before the remote call so onServiceConnected can restart the scanner later, even
        // when this call fails.
        this.previewCallback = previewCallback
        this.scannerDataCallback = scannerDataCallback
        try {
            service.startGetScannerData(ProcessUtils.getCurrentProcessName(context?.get()),
                object : IScannerPreviewCallback.Stub() {
                    override fun onResponse(bs: ByteArray?, width: Int, height: Int) {
                        try {
                            if (bs != null) {
                                // The stubs read the fields at callback time rather than capturing
                                // the arguments, so once stopGetScannerData nulls the fields, late
                                // callbacks are dropped even before the service stops sending;
                                // null frames are skipped.
                                this@PeripheralSDKManager.previewCallback?.onResponse(bs, width, height)
                            }
                        } catch (e: Exception) {
                            Log.e(TAG, "startGetScannerData: previewCallback Exception occur: ${e.message}")
                            e.printStackTrace()
                        }
                    }
                }, object : IPeripheralDataCallback.Stub() {
                    override fun onResponse(s: String?) {
                        try {
                            this@PeripheralSDKManager.scannerDataCallback?.onResponse(s)
                        }  catch (e: Exception) {
                            Log.e(TAG, "startGetScannerData: scannerDataCallback Exception occur: ${e.message}")
                            e.printStackTrace()
                        }
                    }
                })
        } catch (e: Exception) {
            Log.e(TAG, "Exception occur: ${e.message}")
        }
    }

    /**
     * 停止获取设备数据
     *
     * @param peripheral 设备类型，参照[Constant]
     */
    fun stopGetPeripheralData(peripheral: Int) {
        Log.i(TAG, "stopGetPeripheralData: ")
        if (!isServiceConnected) {
            Log.i(TAG, "stopGetPeripheralData: service has not bound")
            return
        }
        if (peripheralService == null) {
            Log.w(TAG, "stopGetPeripheralData: service is null")
            return
        }
        try {
            // The entry is removed before the remote call, so the peripheral is not restarted on
            // reconnection even if this stop request fails.
            runningTaskInfoList.removeAll { it.peripheral == peripheral }
            // The flag is global: after stopping peripheral A, a later request for B is still sent
            // but not recorded for replay until the next connection.
            isStopGetPeripheralData = true
            peripheralService?.stopGetPeripheralData(ProcessUtils.getCurrentProcessName(context?.get()), peripheral)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     *停止获取扫码枪的设备数据、预览回调
     */
    fun stopGetScannerData() {
        Log.i(TAG, "stopGetScannerData: ")
        if (!isServiceConnected) {
            Log.i(TAG, "stopGetScannerData: service has not bound")
            return
        }
        if (peripheralService == null) {
            Log.w(TAG, "stopGetScannerData: service is null")
            return
        }
        // Clearing both listeners first silences the callback stubs from startGetScannerData at
        // once, whether or not the remote stop succeeds.
        scannerDataCallback = null
        previewCallback = null
        synchronized(this) {
            try {
                peripheralService?.stopGetScannerData(ProcessUtils.getCurrentProcessName(context?.get()))
            } catch (e: Exception) {
                Log.e(PeripheralSDKManager::class.java.simpleName, "Exception occur: ${e.message}")
            }
        }
    }

    /**
     * Falls back to 0 when not connected, when the service is missing, or when the remote read
     * throws, so a 0 result may also mean that no value was obtained.
     */
    internal fun getCameraDefaultOrientation(): Int {
        Log.i(TAG, "getCameraDefaultOrientation: ")
        if (!isServiceConnected) {
            Log.i(TAG, "getCameraDefaultOrientation: service has not bound")
            return 0
        }
        val service = peripheralService
        if (service == null) {
            Log.w(TAG, "getCameraDefaultOrientation: service is null")
            return 0
        }
        return try {
            service.cameraDefaultOrientation
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}
