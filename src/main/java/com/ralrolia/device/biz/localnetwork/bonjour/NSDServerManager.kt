/*
 * Holds one process-wide NSDServer and passes register and unregister requests to it. Registration
 * starts the server with the application context on a worker thread and only then attaches the
 * state callback. Unregistering stops the server on the calling thread, so it can run before a
 * pending registration has started.
 */
package com.ralrolia.device.biz.localnetwork.bonjour

import com.ralrolia.device.base.common.utils.ThreadUtil
import com.ralrolia.device.devicemng.utils.LogUtil
import com.ralrolia.device.utils.ContextHelper
import kotlin.LazyThreadSafetyMode

class NSDServerManager private constructor() {

    companion object {
        @JvmStatic
        val instance: NSDServerManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NSDServerManager()
        }
        private const val TAG = "DeviceListBiz"
    }

    private var mNsdServer: NSDServer = NSDServer()

    /***
     * 注册NSDServer
     */
    fun registerNsdServer(
        serviceName: String,
        port: Int,
        callback: NSDServer.IRegisterState
    ) {
        LogUtil.i(TAG, "NsdServerManager#registerNsdServer")
        ThreadUtil.runOnWorkThread {
            mNsdServer.startNSDServer(ContextHelper.getContext(), serviceName, port)
            mNsdServer.setRegisterState(callback)
        }
    }

    /***
     * 取消注册NSDServer
     */
    fun unregisterNsdServer() {
        LogUtil.i(TAG, "NsdServerManager#unregisterNsdServer")
        mNsdServer.stopNSDServer()
    }

}
