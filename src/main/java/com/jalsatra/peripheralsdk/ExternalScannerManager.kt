/*
 * Binds to an external scanner service in another package and relays queries, commands and scan
 * data between the caller and that service through its AIDL interface. initExternalScannerSDK must
 * run first. It stores an application context, creates a main-thread handler and starts the bind.
 * The connection callback then stores the remote interface, registers a client token, re-attaches
 * any saved data listener and answers the one-shot init callback. Every query and command first
 * checks the bound flag and the stored interface, and returns null or does nothing when either is
 * missing. On disconnect a retry is posted to the main handler after 2000 ms, and releaseSDK
 * cancels pending retries and drops the shared state.
 */
package com.jalsatra.peripheralsdk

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
import com.jalsatra.peripheralsdk.listener.PeripheralDataListener
import com.jalsatra.peripheralsdk.listener.SDKInitialFinishCallback
import com.jalsatra.peripheralsdk.utils.ProcessUtils
import com.jalsatra.service.externalscanner.IExternalScannerInterface
import com.jalsatra.service.externalscanner.IExternalScannerListener
import com.jalsatra.service.externalscanner.Token
import java.lang.ref.WeakReference

/**
 * 获取外设扫码器信息
 * 获取外设扫码器在线列表
 */
object ExternalScannerManager {
    private const val TAG = "HWDA.ExternalScanner"

    /**
     * 扫描器服务
     */
    @Volatile
    private var externalScannerService: IExternalScannerInterface? = null

    /**
     * 传递数据的响应接口
     */
    internal var dataResponse: PeripheralDataListener? = null

    /**
     * 外设硬件服务是否已经绑定
     */
    internal var serviceIsBinding = false

    /**
     * 初始化完成后的回调
     */
    private var initFinishCallback: SDKInitialFinishCallback? = null

    /**
     * Holds the application context weakly. It supplies the package name sent with the token, the
     * process name sent with each call, and the context that ReconnectRunnable rebinds with.
     */
    internal var wContext: WeakReference<Context>? = null

    /**
     * A main-looper handler used only to schedule reconnect attempts. It is recreated on each init
     * and set to null by releaseSDK, so no retry is posted after release.
     */
    private var mainHandler: Handler? = null

    //--------------------------------------服务连接接口回调-----------------------------------------

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Log.i(TAG, "onServiceConnected: ")
            // Set before the calls below because startExternalScanner returns early unless this
            // flag is true.
            serviceIsBinding = true
            externalScannerService = IExternalScannerInterface.Stub.asInterface(service)
            try {
                // Registers an empty token binder with this app's package name. A RemoteException
                // here or in the re-attach below makes the init callback report false instead of
                // true.
                externalScannerService?.registerClientToken(object : Token.Stub() {}, wContext?.get()?.packageName)
                //如果有回调函数，重新添加回调函数
                dataResponse?.run { startExternalScanner(this) }
                //初始化完成的响应
                initFinishCallback?.isFinished(true)
                // Cleared so the callback is answered once; later reconnects run with no callback.
                initFinishCallback = null
            } catch (e: RemoteException) {
                e.printStackTrace()
                initFinishCallback?.isFinished(false)
                initFinishCallback = null
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            serviceIsBinding = false
            // Posts the single shared ReconnectRunnable instance after 2000 ms; if releaseSDK
            // already nulled the handler, nothing is posted.
            mainHandler?.postDelayed(ReconnectRunnable.instance, 2000)
        }
    }
    //----------------------------------------------------------------------------------------------

    /**
     * 外设扫码器信息列表，包括在线和不在线
     */
    val scannerInfoList: String?
        get() {
            Log.i(TAG, "getScannerInfoList: ")
            // Returns the service's raw string, or null when not bound, when the interface is
            // missing or when the remote call throws; the online and support list getters follow
            // the same pattern.
            try {
                if (!serviceIsBinding) {
                    Log.w(TAG, "getScannerInfoList: service has not bound")
                    return null
                }

                if (externalScannerService == null) {
                    Log.w(TAG, "getScannerInfoList: externalScannerService is null")
                    return null
                }

                if (null != externalScannerService) {
                    return externalScannerService!!.scannerInfoList
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

    /**
     * 扫码器在线列表
     */
    val scannerOnLineList: String?
        get() {
            Log.i(TAG, "getScannerOnLineList: ")
            try {
                if (!serviceIsBinding) {
                    Log.w(TAG, "getScannerOnLineList: service has not bound")
                    return null
                }

                if (externalScannerService == null) {
                    Log.w(TAG, "getScannerOnLineList: externalScannerService is null")
                    return null
                }

                if (null != externalScannerService) {
                    return externalScannerService!!.scannerOnLineList
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

    /**
     * 获取外设扫码器支持列表
     */
    val scannerSupportList: String?
        get() {
            Log.i(TAG, "getScannerSupportList: ")
            try {
                if (!serviceIsBinding) {
                    Log.w(TAG, "getScannerSupportList: service has not bound")
                    return null
                }

                if (externalScannerService == null) {
                    Log.w(TAG, "getScannerSupportList: externalScannerService is null")
                    return null
                }

                if (null != externalScannerService) {
                    return externalScannerService!!.scannerSupportList
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

    /**
     * 初始化
     *
     * @param context            上下文
     * @param initFinishCallback 初始化完成后的回调
     */
    @Synchronized
    fun initExternalScannerSDK(context: Context, initFinishCallback: SDKInitialFinishCallback?) {
        Log.i(TAG, "initExternalScannerSDK sdkVersion:V1.3.0.10")
        // The binding is made on the application context, so it is not tied to the lifetime of the
        // context passed in.
        val appContext = context.applicationContext
        this.wContext = WeakReference(appContext)
        // A new handler replaces any earlier one on each call, including the calls made by
        // ReconnectRunnable.
        mainHandler = Handler(Looper.getMainLooper())
        // Stored so that the exit path taken below, or the later connection callback, answers it
        // once and then clears it.
        this.initFinishCallback = initFinishCallback
        //检测 service 是否已安装
        if (!isServiceApkInstalled(appContext, "com.jalsatra.hardwaresdk.service")) {
            // When the service package is absent, the callback is answered false at once and no
            // bind is attempted.
            initFinishCallback?.isFinished(false)
            this.initFinishCallback = null
            Log.w(TAG, "initExternalScannerSDK: service apk is not installed")
            return
        }
        //是否已经绑定
        if (serviceIsBinding) {
            // Already connected: success is reported at once and no second bind is made.
            initFinishCallback?.isFinished(true)
            this.initFinishCallback = null
            Log.w(TAG, "initExternalScannerSDK: service has bound")
            return
        }
        //添加服务绑定
        try {
            val serviceIntent = Intent()
            // The action selects the scanner service and setPackage limits resolution to the
            // service package, making the intent explicit.
            serviceIntent.action = "com.jalsatra.action.service.external.scanner"
            serviceIntent.setPackage("com.jalsatra.hardwaresdk.service")
            // If bindService fails the callback is answered here; otherwise it fires from
            // onServiceConnected.
            if (!appContext.bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE)) {
                Log.w(TAG, "initExternalScannerSDK: bindService returned false")
                initFinishCallback?.isFinished(false)
                this.initFinishCallback = null
            }
        } catch (e: Exception) {
            // Any exception from bindService, such as a SecurityException, also reports failure.
            Log.e(TAG, "initHardwareSDK: bindService Exception e = " + e.message)
            initFinishCallback?.isFinished(false)
            this.initFinishCallback = null
        }

    }

    /**
     * 释放SDK，解绑服务
     */
    @Synchronized
    fun releaseSDK() {
        Log.i(TAG, "releaseSDK: ")
        // The init callback is dropped unanswered, so a caller waiting on a pending init gets no
        // answer.
        initFinishCallback = null
        // Removes any pending reconnect so it cannot rebind after release.
        mainHandler?.removeCallbacksAndMessages(null)
        mainHandler = null

        if (!serviceIsBinding) {
            Log.w(TAG, "releaseSDK: service has not bound")
            // A bind may still be pending, so unbinding is tried anyway; IllegalArgumentException
            // means no binding was registered for this connection. wContext is kept on this path.
            try {
                wContext?.get()?.unbindService(this.serviceConnection)
            } catch (e: IllegalArgumentException) {
                Log.w(TAG, "releaseSDK: service connection not registered")
            }
            return
        }
        // Cleared before unbinding. unbindService does not call onServiceDisconnected, and the
        // handler is already null, so no reconnect follows.
        serviceIsBinding = false
        wContext?.get()?.unbindService(this.serviceConnection)
        this.wContext?.clear()
        this.wContext = null
        externalScannerService = null
        // The listener is dropped too, so a later init will not re-attach it.
        dataResponse = null
    }

    /**
     * 发送指令，获取返回数据
     *
     * @param outTime  超时时间
     * @param cmd      发送的数据
     * @param listener 获取数据的回调
     */
    fun sendCommandGetResult(outTime: Int, cmd: String, listener: PeripheralDataListener) {
        Log.i(TAG, "sendCommandGetResult: ")
        if (!serviceIsBinding) {
            Log.w(TAG, "sendCommandGetResult: service has not bound")
            return
        }

        if (externalScannerService == null) {
            Log.w(TAG, "sendCommandGetResult: externalScannerService is null")
            return
        }

        // Results go to the listener passed here, not to dataResponse. Each call wraps it in a new
        // binder stub, and the current process name identifies the caller to the service. outTime
        // and cmd are passed through unchanged.
        try {
            if (null != externalScannerService) {
                externalScannerService!!.sendCommandGetResult(ProcessUtils.getCurrentProcessName(wContext?.get()), outTime, cmd,
                        object : IExternalScannerListener.Stub() {
                            override fun onResponse(data: String?) {
                                // Runs on whatever thread the binder call arrives on, usually a
                                // binder thread, so listener code should not assume the main
                                // thread.
                                listener.onResponse(data)
                            }
                        })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 设置外部数据响应回调
     *
     * @param listener 数据监听器
     */
    fun setExternalScannerDataListener(listener: PeripheralDataListener) {
        Log.i(TAG, "setExternalScannerDataListener: ")
        if (!serviceIsBinding) {
            Log.w(TAG, "setExternalScannerDataListener: service has not bound")
            return
        }

        if (externalScannerService == null) {
            Log.w(TAG, "setExternalScannerDataListener: externalScannerService is null")
            return
        }

        try {
            // The stored listener is replaced so the stub below forwards to it.
            if (dataResponse != listener) {
                dataResponse = listener
            }
            if (null != externalScannerService) {
                externalScannerService!!.setExternalScannerListener(ProcessUtils.getCurrentProcessName(wContext?.get()),
                        object : IExternalScannerListener.Stub() {
                            override fun onResponse(data: String?) {
                                // Reads the field on each event, so replacing dataResponse later
                                // redirects data without registering again, and once it is
                                // cleared, events are dropped.
                                dataResponse?.onResponse(data)
                            }
                        })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 开启外置扫码器监听
     *
     * @param dataResponse 数据监听器
     */
    fun startExternalScanner(dataResponse: PeripheralDataListener?) {
        Log.i(TAG, "startExternalScanner: ")
        if (!serviceIsBinding) {
            Log.w(TAG, "startExternalScanner: service has not bound")
            return
        }

        if (externalScannerService == null) {
            Log.w(TAG, "startExternalScanner: externalScannerService is null")
            return
        }

        try {
            // A null argument clears the stored listener; the service still gets a stub, but its
            // events are then dropped.
            if (this.dataResponse != dataResponse) {
                this.dataResponse = dataResponse
            }
            if (null != externalScannerService) {
                externalScannerService!!.startExternalScanner(ProcessUtils.getCurrentProcessName(wContext?.get()),
                        object : IExternalScannerListener.Stub() {
                            override fun onResponse(data: String?) {
                                // Same forwarding as the data listener. onServiceConnected takes
                                // this path to re-attach the saved listener after a reconnect.
                                this@ExternalScannerManager.dataResponse?.onResponse(data)
                            }
                        })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 关闭外置扫码器监听
     */
    fun stopExternalScanner() {
        Log.i(TAG, "stopExternalScanner: ")
        if (!serviceIsBinding) {
            Log.w(TAG, "stopExternalScanner: service has not bound")
            return
        }

        if (externalScannerService == null) {
            Log.w(TAG, "stopExternalScanner: externalScannerService is null")
            return
        }

        try {
            // Cleared first so events already in flight are dropped and a later reconnect does not
            // restart scanning.
            dataResponse = null
            if (null != externalScannerService) {
                externalScannerService!!.stopExternalScanner(ProcessUtils.getCurrentProcessName(wContext?.get()))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
