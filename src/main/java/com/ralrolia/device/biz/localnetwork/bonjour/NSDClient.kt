/*
 * Browses the local network over Android NSD (DNS-SD) for services of type NSD_SERVER_TYPE,
 * resolves each one found, and keeps a list of resolved endpoints keyed by service name.
 * startNSDClient stores the context and filter name, then on a worker thread obtains NsdManager,
 * builds the discovery listener and starts discovery. All discovery and resolve events go to
 * mIServerFound. stopNSDServer clears that callback, so setServerFound must be called again before
 * the next start.
 */
package com.ralrolia.device.biz.localnetwork.bonjour

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdManager.DiscoveryListener
import android.net.nsd.NsdManager.ResolveListener
import android.net.nsd.NsdServiceInfo

import com.ralrolia.device.base.common.utils.ThreadUtil
import com.ralrolia.device.devicemng.utils.LogUtil

/**
 * @fileName：NSDClient
 * @className：NSDClient
 * @desc： 安卓和安卓进行局域网通信
 *          1. 通过serviceName 连接服务器,过滤对应服务器
 */
class NSDClient {

    private var mContext: Context? = null
    /**
     * Public, and assigned on the worker thread in startNSDClient; it stays null until that runs,
     * so an earlier stopNSDServer call leaves discovery untouched.
     */
    var mNsdManager: NsdManager? = null
    private var mDiscoveryListener: DiscoveryListener? = null
    /**
     * Compared in onServiceFound: a service with this name is kept out of mFindServiceNames but is
     * still forwarded and resolved.
     */
    private var mServiceName: String? = null

    internal var mIServerFound: IServerFound? = null

    // 解析的ip地址
    private val mResolveList: MutableList<NsdServiceInfo> = ArrayList()

    // 发现的服务名
    private val mFindServiceNames: MutableSet<String> = LinkedHashSet()


    /**
     * 设置服务Client
     * @param mIServerFound
     */
    fun setServerFound(mIServerFound: IServerFound?) {
        this.mIServerFound = mIServerFound
    }


    /**
     * 开始client
     * @param context
     * @param serviceName
     */
    fun startNSDClient(context: Context?, serviceName: String?) {
        // Only the resolved list is reset here; mFindServiceNames keeps the names from earlier
        // runs.
        mResolveList.clear()
        this.mContext = context
        this.mServiceName = serviceName
        ThreadUtil.runOnWorkThread(object : Runnable {
            override fun run() {
                // mContext!! throws if startNSDClient was given a null context, and the exception
                // is raised on the worker thread, not in the caller.
                mNsdManager = mContext!!.getSystemService(
                    Context.NSD_SERVICE
                ) as NsdManager
                // The listener must exist before discoverServices registers it; stopNSDServer
                // later unregisters this same instance.
                initializeDiscoveryListener()
                if (mNsdManager != null) {
                    mNsdManager!!.discoverServices(
                        NSD_SERVER_TYPE,
                        NsdManager.PROTOCOL_DNS_SD,
                        mDiscoveryListener
                    )
                }
            }
        })
    }

    /**
     * 停止client
     */
    fun stopNSDServer() {
        if (mNsdManager != null && mDiscoveryListener != null) {
            try {
                // stopServiceDiscovery throws IllegalArgumentException for a listener that is not
                // currently registered; that case is only logged, so the cleanup below still runs.
                mNsdManager!!.stopServiceDiscovery(mDiscoveryListener)
            } catch (e: IllegalArgumentException) {
                LogUtil.e(TAG, "stopServiceDiscovery: listener not registered, " + e.message)
            }
        }
        // With the callback cleared, events still arriving from the old listener or from pending
        // resolves reach no one.
        mDiscoveryListener = null
        mIServerFound = null
        mResolveList.clear()
    }


    /**
     * 初始化服务监听
     */
    private fun initializeDiscoveryListener() {
        mDiscoveryListener = object : DiscoveryListener {
            override fun onDiscoveryStarted(serviceType: String) {
                LogUtil.e(TAG, "开启发现,serviceType=$serviceType")
                if (null != mIServerFound) {
                    mIServerFound!!.onDiscoveryStarted(serviceType)
                }
            }

            override fun onServiceFound(service: NsdServiceInfo) {
                // A service was found! Do something with it.
                if (mServiceName != service.serviceName) {
                    // mFindServiceNames is a set, so a service found repeatedly is counted only
                    // once in the logged size.
                    mFindServiceNames.add(service.serviceName)
                    LogUtil.e(
                        TAG,
                        "发现服务->" + service.serviceName + "#size=" + mFindServiceNames.size
                    )
                }
                if (null != mIServerFound) {
                    mIServerFound!!.onServiceFound(service)
                }
                if (null != mNsdManager) {
                    //开始解析服务
                    mNsdManager!!.resolveService(service, object : ResolveListener {
                        override fun onResolveFailed(serviceInfo: NsdServiceInfo?, errorCode: Int) {
                            LogUtil.i(
                                TAG, "onResolveFailed#解析失败，serviceName=" + serviceInfo?.serviceName + ", errorCode=" + errorCode
                            )
                            if (null != mIServerFound) {
                                mIServerFound!!.onResolveFailed(serviceInfo, errorCode)
                            }
                        }

                        override fun onServiceResolved(serviceInfo: NsdServiceInfo?) {
                            val port = serviceInfo?.port ?: 0
                            val serviceName = serviceInfo?.serviceName ?: ""
                            val hostAddress: String = serviceInfo?.host?.hostAddress ?: ""
                            LogUtil.i(TAG, "hostAddress=$hostAddress, serviceName=$serviceName, port=$port")
                            var serviceInfoTmp: NsdServiceInfo? = null
                            // Merges by service name: if an entry with the same name exists, its
                            // port and host are overwritten in place; otherwise the new info is
                            // appended. Resolving "A" at port 8000 and then at 9000 leaves one "A"
                            // entry with port 9000. A null serviceInfo never adds an entry.
                            for (nsdServiceInfo in mResolveList) {
                                if (nsdServiceInfo.serviceName == serviceName) {
                                    serviceInfoTmp = nsdServiceInfo
                                    break
                                }
                            }
                            if (serviceInfoTmp != null) {
                                serviceInfoTmp.port = port
                                serviceInfoTmp.serviceName = serviceName
                                serviceInfoTmp.host = serviceInfo?.host
                            } else {
                                //如果服务唯一则添加
                                serviceInfo?.let { mResolveList.add(it) }
                            }
                            // The whole accumulated list, not just the new entry, is passed on
                            // after each resolve, so the callback sees every service resolved
                            // since the last start or stop.
                            if (null != mIServerFound) {
                                mIServerFound!!.onServerResolved(mResolveList)
                            }
                        }
                    })
                }
            }

            // Lost services are only forwarded; they stay in mResolveList until the next start or
            // stop clears it.
            override fun onServiceLost(service: NsdServiceInfo) {
                // When the network service is no longer available.
                LogUtil.e(TAG, "服务丢失->" + service.serviceName)
                if (null != mIServerFound) {
                    mIServerFound!!.onServiceLost(service)
                }
            }


            override fun onDiscoveryStopped(serviceType: String) {
                LogUtil.e(TAG, "停止发现, serviceType=$serviceType")
                if (null != mIServerFound) {
                    mIServerFound!!.onDiscoveryStopped(serviceType)
                }
            }

            override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
                LogUtil.e(TAG, "开启发现失败，errorCode=$errorCode")
                if (null != mIServerFound) {
                    mIServerFound!!.onStartDiscoveryFailed(serviceType, errorCode)
                }
            }

            override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
                LogUtil.e(TAG, "停止发现失败, errorCode=$errorCode")
                if (null != mIServerFound) {
                    mIServerFound!!.onStopDiscoveryFailed(serviceType, errorCode)
                }
            }
        }
    }

    /**
     * Its methods mirror the NsdManager listener callbacks, plus onServerResolved, which receives
     * mResolveList itself rather than a copy.
     */
    interface IServerFound {
        fun onDiscoveryStarted(serviceType: String)
        fun onDiscoveryStopped(serviceType: String)
        fun onStartDiscoveryFailed(serviceType: String, errorCode: Int)
        fun onStopDiscoveryFailed(serviceType: String, errorCode: Int)
        fun onServiceFound(service: NsdServiceInfo)
        fun onServiceLost(service: NsdServiceInfo)
        fun onResolveFailed(serviceInfo: NsdServiceInfo?, errorCode: Int)
        fun onServerResolved(serviceList: List<NsdServiceInfo>?)
    }

    companion object {
        const val TAG = "DeviceListBiz"
        /**
         * The DNS-SD service type that is browsed; only services advertised with exactly this type
         * are discovered.
         */
        const val NSD_SERVER_TYPE = "_kpos._tcp"
    }
}
