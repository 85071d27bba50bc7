/*
 * Advertises a named service on a port through Android's NsdManager using DNS-SD. startNSDServer
 * builds the service info and a registration listener that logs registration and forwards each
 * outcome to the current IRegisterState. stopNSDServer unregisters with that same listener and
 * then drops it.
 */
package com.ralrolia.device.biz.localnetwork.bonjour

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

import com.ralrolia.device.devicemng.utils.LogUtil

/**
 * Registers this device's service under [NSDClient.NSD_SERVER_TYPE], so that the other POS
 * devices discover it; the state callback may be set after the start.
 */
class NSDServer {

    private var mNsdManager: NsdManager? = null
    private var mRegistrationListener: NsdManager.RegistrationListener? = null
    private var mRegisterState: IRegisterState? = null

    fun startNSDServer(context: Context, serviceName: String, port: Int) {
        val serviceInfo = NsdServiceInfo()
        serviceInfo.serviceName = serviceName
        serviceInfo.serviceType = NSDClient.NSD_SERVER_TYPE
        serviceInfo.port = port
        // A new listener is made on each start; NsdManager ties a registration to its listener
        // object, so unregistering needs this same instance.
        mRegistrationListener = object : NsdManager.RegistrationListener {
            override fun onServiceRegistered(info: NsdServiceInfo) {
                LogUtil.i(NSDClient.TAG, "NSDServer#onServiceRegistered:" + info.serviceName)
                // mRegisterState is read when the event arrives, so a state set after the start
                // still gets later events; with none set they are dropped.
                mRegisterState?.onServiceRegistered(info)
            }

            override fun onRegistrationFailed(info: NsdServiceInfo, errorCode: Int) {
                mRegisterState?.onRegistrationFailed(info, errorCode)
            }

            override fun onServiceUnregistered(info: NsdServiceInfo) {
                mRegisterState?.onServiceUnregistered(info)
            }

            override fun onUnregistrationFailed(info: NsdServiceInfo, errorCode: Int) {
                mRegisterState?.onUnRegistrationFailed(info, errorCode)
            }
        }
        mNsdManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager
        // Registration runs asynchronously; the outcome arrives on the listener, not as a return
        // value.
        mNsdManager?.registerService(serviceInfo, NsdManager.PROTOCOL_DNS_SD, mRegistrationListener)
    }

    fun setRegisterState(registerState: IRegisterState?) {
        mRegisterState = registerState
    }

    fun stopNSDServer() {
        if (mNsdManager != null && mRegistrationListener != null) {
            try {
                mNsdManager!!.unregisterService(mRegistrationListener)
            } catch (e: IllegalArgumentException) {
                LogUtil.e(NSDClient.TAG, "unregisterService: listener not registered, " + e.message)
            }
        }
        // Cleared even when unregistering threw, so a second stop does nothing; mNsdManager is
        // kept.
        mRegistrationListener = null
    }

    interface IRegisterState {
        fun onServiceRegistered(nsdServiceInfo: NsdServiceInfo?)
        fun onServiceUnregistered(nsdServiceInfo: NsdServiceInfo?)
        fun onRegistrationFailed(nsdServiceInfo: NsdServiceInfo?, errorCode: Int)
        fun onUnRegistrationFailed(nsdServiceInfo: NsdServiceInfo?, errorCode: Int)
    }
}
