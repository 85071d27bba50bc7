/*
 * Reports the state of the local POS data microservice and forwards several queries to it through
 * content providers. queryLsLifecycleStatus picks the store's master device from the device list.
 * When this device is the master, it reads the status from the local provider; otherwise it opens
 * a TCP client to the master and sends a device.queryls request through callMsgByTcpClient. Both
 * paths report their results, including errors, as local broadcasts that carry a JSON
 * LocalserverStatusEntity under the extra ls_status. The provider queries first ask
 * queryLsSwitchSuccess whether the wrap provider is active, try that provider, then fall back to
 * the base provider, and return '#'-separated strings.
 */
package com.ralrolia.device.biz.localnetwork.localserver

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.ralrolia.device.base.common.utils.ThreadUtil
import com.ralrolia.device.biz.activation.ActivationBiz
import com.ralrolia.device.biz.devicelist.DeviceListBiz
import com.ralrolia.device.biz.environment.EnvironmentUtil
import com.ralrolia.device.biz.localnetwork.CommonTcpReq
import com.ralrolia.device.biz.localnetwork.ConnectivityHelper
import com.ralrolia.device.biz.localnetwork.LocalNetworkBiz
import com.ralrolia.device.devicemng.android.DeviceErrorCodeEnum
import com.ralrolia.device.devicemng.data.MasterSlaveEntity
import com.ralrolia.device.devicemng.model.LocalserverStatusEntity
import com.ralrolia.device.devicemng.utils.GsonUtil
import com.ralrolia.device.devicemng.utils.LogUtil
import com.ralrolia.device.domain.entity.BindDevicesEntity
import com.ralrolia.saas.pos.appstore.sdk.utils.AppContextUtils
import com.ralrolia.saas.pos.lan.Util
import com.ralrolia.saas.pos.lan.client.ConnectionState
import com.ralrolia.saas.pos.lan.client.TCPClient
import com.ralrolia.saas.pos.lan.message.Message

/**
 * @desc : 本地pos数据微服务状态处理器
 */
class LocalserverStatusProcessor private constructor() {
    private val TAG = "LocalserverStatusProcessor"
    private var mIsDebug: Boolean = EnvironmentUtil.isDebug(AppContextUtils.getAppContext())

    companion object {
        @JvmStatic
        val instance: LocalserverStatusProcessor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LocalserverStatusProcessor()
        }
    }

    /**
     * 通过tcpclient连接调用接口查询微服务的状态
     */
    fun callMsgByTcpClient(client: TCPClient, ip: String) {
        val req = CommonTcpReq()
        req.cmd = "device.queryls"
        req.reqId = Util.uuid()
        req.params = ""
        LogUtil.i(TAG, "callMsgByTcpClient#->req.params:${req.params}")
        // The check runs before any network use, so a disconnected client is never released here;
        // only the error broadcast is sent.
        if (client.connectionState != ConnectionState.CONNECTED) {
            LogUtil.e(TAG, "[client] tcpclient处于未连接状态，不能发送消息")
            sendLsEvent(DeviceErrorCodeEnum.DEVICE_API_SEND_DATA_ERROR)
            return
        }

        var result: Message? = null
        try {
            result = client.call(GsonUtil.toJSONString(req))
        } catch (e: Exception) {
            LogUtil.i(TAG, "callMsgByTcpClient#->result:call消息返回的内容异常，${e.message}")
            // A failed call drops the cached client for that host, so the next lookup has to open
            // a fresh connection.
            LocalNetworkBiz.getInstance().clearTcpClient(client, client.tcpAddress.host)
            sendLsEvent(DeviceErrorCodeEnum.DEVICE_API_RECEV_DATA_ERROR)
            return
        }
        val log = "call消息返回的内容->${result?.messageBody}, 并释放链接"
        LocalNetworkBiz.getInstance().clearTcpClient(client, client.tcpAddress.host)
        LogUtil.i(TAG, log)
        // A null result or a result with an empty body stops here.
        if (result?.messageBody.isNullOrEmpty()) {
            LogUtil.i(TAG, "call后返回数据失败，内容为空")
            sendLsEvent(DeviceErrorCodeEnum.DEVICE_API_RECEV_DATA_ERROR)
            return
        }

        var status: LocalserverStatusEntity? = null
        try {
            // A parse failure ends with DEVICE_API_PARSE_ERROR. If the parser returns null instead
            // of throwing, the null entity passes through the checks below and is handed to the
            // serializer in sendLsEvent.
            status = GsonUtil.jsonToObject(result?.messageBody ?: "", LocalserverStatusEntity::class.java)
        } catch (e: Exception) {
            sendLsEvent(DeviceErrorCodeEnum.DEVICE_API_PARSE_ERROR)
            return
        }

        status?.ip = ip
        // A reply with an empty status is treated as an error report. Its errorCode is matched
        // against the enum's errorCode values, and the first match is broadcast; for example, an
        // errorCode equal to DEVICE_API_CONNECT_MASTER_POS_ERROR's code is re-sent as that enum.
        // An unknown code falls back to a parse error.
        if (status != null && status.status.isEmpty()) {
            if (status.errorCode.isNotEmpty()) {
                for (reason in DeviceErrorCodeEnum.values()) {
                    if (reason.errorCode == status.errorCode) {
                        sendLsEvent(reason)
                        return
                    }
                }

                sendLsEvent((DeviceErrorCodeEnum.DEVICE_API_PARSE_ERROR))
            }
            return
        }
        sendLsEvent(status)
    }

    /**
     * Both sendLsEvent overloads broadcast on this one action with the same extra key, so
     * receivers tell success from failure only by the entity's status and errorCode fields.
     */
    private val BROADCAST_ACTION_LOCALSERVER_STATUS: String = "com.ralrolia.android.device.LOCALSERVER_STATUS"

    /**
     * Serializes the entity as it is, including the ip set by the caller, and sends it through
     * LocalBroadcastManager, so only receivers in this process see it.
     */
    private fun sendLsEvent(status: LocalserverStatusEntity?) {
        val intent = Intent(BROADCAST_ACTION_LOCALSERVER_STATUS)
        val data = GsonUtil.toJSONString(status)
        intent.putExtra("ls_status", data) // 携带状态结果
        LogUtil.i(TAG, "发送的数据->$data")
        // 使用LocalBroadcastManager发送
        LocalBroadcastManager.getInstance(AppContextUtils.getAppContext()).sendBroadcast(intent)
    }

    /**
     * Builds an error entity from the enum's errorCode. A null ip or status becomes an empty
     * string, so the JSON always carries the three fields set here.
     */
    fun sendLsEvent(reason: DeviceErrorCodeEnum, ip: String? = "", status: String? = "") {
        val intent = Intent(BROADCAST_ACTION_LOCALSERVER_STATUS)
        val errorStatus = LocalserverStatusEntity()
        errorStatus.errorCode = reason.errorCode
        errorStatus.ip = ip ?: ""
        errorStatus.status = status ?: ""
        val data = GsonUtil.toJSONString(errorStatus)
        intent.putExtra("ls_status", data) // 携带状态结果
        LogUtil.i(TAG, "发送的数据->$data")
        // 使用LocalBroadcastManager发送
        LocalBroadcastManager.getInstance(AppContextUtils.getAppContext()).sendBroadcast(intent)
    }

    /**
     * 执行pos master switchboot
     */
    fun doMasterSlaveSwitchBoot(entity: MasterSlaveEntity): String {
        LogUtil.i(TAG, "call doMasterSlaveSwitchBoot#")
        var result: Bundle? = null
        val context = AppContextUtils.getAppContext()
        val resolver: ContentResolver = context.contentResolver
        val extraData = Bundle()
        extraData.putString("master_slave_entity", GsonUtil.toJSONString(entity))
        //切换成功时先调用自定义接口
        if (queryLsSwitchSuccess()) {
            try {
                val uri = Uri.parse("content://com.ralrolia.saas.pos.localserver.wrap")
                result = resolver.call(uri, "doMasterSlaveSwitchBoot", null, extraData)
            } catch (e: Throwable) {
                println(e)
            }
        }
        // The base provider is tried only when the wrap provider was skipped, threw or returned no
        // bundle. A wrap bundle without the expected key does not trigger the fallback and ends in
        // the unknown result below.
        if (result == null) {
            try {
                val uri = Uri.parse("content://com.ralrolia.saas.pos.localserver")
                result = resolver.call(uri, "doMasterSlaveSwitchBoot", null, extraData)
            } catch (e: Throwable) {
                println(e)
            }
        }
        var data = result?.getString("do_master_slave_switch_boot") ?: ""
        if (result == null || !(result.containsKey("do_master_slave_switch_boot")) || data.isEmpty()) {
            data = "0#${DeviceErrorCodeEnum.DEVICE_API_UNKNOWN.errorCode}"
            LogUtil.i(TAG, "doMasterSlaveSwitchBoot#接口不存在")
        } else {
            LogUtil.i(TAG, "doMasterSlaveSwitchBoot#:${data}")
        }
        return data
    }

    /**
     * 查询本地数据反哺自定义接口的上翻状态
     */
    fun queryLsDataUploadStatus(timeOut: Int): String {
        var result: Bundle? = null
        val context = AppContextUtils.getAppContext()
        val resolver: ContentResolver = context.contentResolver
        val extraData = Bundle()
        extraData.putInt("timeOut", timeOut)
        //切换成功时先调用自定义接口
        if (queryLsSwitchSuccess()) {
            try {
                val uri = Uri.parse("content://com.ralrolia.saas.pos.localserver.wrap")
                result = resolver.call(uri, "queryLsDataUploadStatus", null, extraData)
            } catch (e: Throwable) {
                LogUtil.e(TAG, "queryLsDataUploadStatus() Error1：${e.message}")
            }
        }
        if (result == null) {
            try {
                val uri = Uri.parse("content://com.ralrolia.saas.pos.localserver")
                result = resolver.call(uri, "queryLsDataUploadStatus", null, extraData)
            } catch (e: Throwable) {
                LogUtil.e(TAG, "queryLsDataUploadStatus() Error2：${e.message}")
            }
        }
        var data = result?.getString("ls_data_upload_status") ?: ""
        if (result == null || !(result.containsKey("ls_data_upload_status")) || data.isEmpty()) {
            data = "0#${DeviceErrorCodeEnum.DEVICE_API_UNKNOWN.errorCode}"
            LogUtil.i(TAG, "queryLsDataUploadStatus#接口不存在")
        } else {
            LogUtil.i(TAG, "从ls查询到数据上翻状态结果为:${data}")
        }
        return data
    }

    /**
     * 从微服务提供的接口中获取微服务内部版本信息
     */
    fun queryLsInternalVersion(): String {
        var result: Bundle? = null
        val context = AppContextUtils.getAppContext()
        val resolver: ContentResolver = context.contentResolver
        //切换成功时先调用自定义接口
        if (queryLsSwitchSuccess()) {
            try {
                val uri = Uri.parse("content://com.ralrolia.saas.pos.localserver.wrap")
                result = resolver.call(uri, "queryLsInternalVersion", null, null)
            } catch (e: Throwable) {
                println(e)
            }
        }
        // Unlike the switch and upload queries, the base provider is also consulted when the wrap
        // provider answers without a version_name, and its bundle then replaces the wrap result
        // completely.
        try {
            result?.let {
                var status = it.getString("version_name") ?: ""
                if (status.isEmpty()) {
                    val uri = Uri.parse("content://com.ralrolia.saas.pos.localserver")
                    result = resolver.call(uri, "queryLsInternalVersion", null, null)
                }
            } ?: let {
                val uri = Uri.parse("content://com.ralrolia.saas.pos.localserver")
                result = resolver.call(uri, "queryLsInternalVersion", null, null)
            } //没有结果时回退到旧接口
        } catch (e: Throwable) {
            println(e)
        }
        val version_code = result?.getString("version_code") ?: ""
        val version_name = result?.getString("version_name") ?: ""
        val data = version_code + "#" + version_name
        LogUtil.i(TAG, "从ls查询到的内部版本结果为:${data}")
        return data
    }

    /**
     * 查询本地server生命周期的状态
     */
    fun queryLsLifecycleStatus() {
        /** 获取门店设备列表 start **/
        var deviceList: List<BindDevicesEntity>? = mutableListOf()
        DeviceListBiz.getInstance(AppContextUtils.getAppContext()).fetchDeviceList(object : DeviceListBiz.FetchResultListener {
            override fun onSuccess(responseData: MutableList<BindDevicesEntity>?) {
                LogUtil.i(TAG, "queryLsLifecycleStatus#fetchDeviceList成功->${responseData}")
                deviceList = responseData
            }

            override fun onFailure(e: Exception?) {
                LogUtil.i(TAG, "queryLsLifecycleStatus#fetchDeviceList失败->${e?.message}")
            }

        })
        if (deviceList.isNullOrEmpty()) {
            //接口获取不到，再从本地数据库获取兜底
            deviceList = DeviceListBiz.getInstance(AppContextUtils.getAppContext()).getDeviceEntityList()
            LogUtil.i(TAG, "queryLsLifecycleStatus#从本地数据库获取的设备列表数据->${deviceList}")
        }

        if (deviceList.isNullOrEmpty()) {
            LogUtil.i(TAG, "queryLsLifecycleStatus#设备列表失败[本地兜底后的数据]")
            sendLsEvent(DeviceErrorCodeEnum.DEVICE_API_FETCH_DEVICELIST_ERROR)
            return
        }
        /** 获取门店设备列表 end **/

        val activeEntity = ActivationBiz.getActivationInfoFromLocal(AppContextUtils.getAppContext())
        // The device whose storeId and deviceId match this device's activation record supplies the
        // local ip, which is used only in the log line that follows.
        val localPosIp = deviceList?.find { it.storeId == activeEntity.shopId && it.deviceId == activeEntity.deviceId }?.ipv4
        LogUtil.i(TAG, "queryLsLifecycleStatus#本机的激活信息->$activeEntity，localPosIp:$localPosIp")
        // The first device in the list with mode 1 is taken as the master. A list without one is
        // reported as DEVICE_API_IS_MASTER_ERROR.
        val masterDevice = deviceList?.find { it.mode == 1 }
        if (masterDevice == null) {
            sendLsEvent(DeviceErrorCodeEnum.DEVICE_API_IS_MASTER_ERROR)
            return
        }

        var masterPosIp = masterDevice.ipv4
        // This device is the master only when both its deviceId and its shopId match the master's
        // deviceId and storeId.
        val isLocalMaster = masterDevice.deviceId == activeEntity.deviceId && masterDevice.storeId == activeEntity.shopId
        if (isLocalMaster) {
            LogUtil.i(TAG, "queryLsLifecycleStatus#是主pos，该pos的ip地址为:${masterPosIp}")
            // On the master, the status comes from the local provider rather than from the
            // network, and the broadcast ip is the loopback address, not the address in the device
            // list.
            masterPosIp = "127.0.0.1"
            LogUtil.i(TAG, "queryLsLifecycleStatus#本pos就是主pos！！")
            val status = LocalserverStatusEntity()

            // The provider result is read as "status#errorCode"; for "READY#X" the status is READY
            // and the error code is cleared, while any other status keeps X. Without a '#' the
            // status stays empty and the error code is DEVICE_API_UNKNOWN's, and that entity is still broadcast.
            val splitStateResult = queryLsLifecycleStatusFromProvider().split("#");
            status.errorCode = DeviceErrorCodeEnum.DEVICE_API_UNKNOWN.errorCode;
            if(splitStateResult.size > 1){
                status.status = splitStateResult[0];
                status.errorCode = splitStateResult[1];
                if(splitStateResult[0] == "READY"){
                    status.errorCode = "";
                }
            }

            status.ip = masterPosIp;
            sendLsEvent(status);
        } else {
            LogUtil.i(TAG, "主pos不是本机，为此需要去检测主pos ip->${masterPosIp}的连通性")
            // A slave checks the master's ip on port 1790. On success, the query runs inside the
            // listener callback with the client that the helper returns.
            ConnectivityHelper.checkDeviceConnectivity(masterPosIp, 1790, object : ConnectivityHelper.ConnectListener {
                override fun onSuccess(client: TCPClient?) {
                    // The ip is replaced by the host the client actually connected to. A null
                    // client sends nothing, so that path produces no broadcast.
                    masterPosIp = client?.tcpAddress?.host
                    client?.run {
                        var log = "queryLsLifecycleStatus#从pos去连接主pos ip->$masterPosIp 成功，连通性测试ok,此时将发送消息去查询！！！"
                        LogUtil.i(TAG, log)
                        callMsgByTcpClient(client, masterPosIp)
                    }
                }

                override fun onFailure(e: Exception?) {
                    val log = "queryLsLifecycleStatus#从pos去连接主pos ip->$masterPosIp 失败,异常为:${e?.message}"
                    LogUtil.i(TAG, log)
                    sendLsEvent(DeviceErrorCodeEnum.DEVICE_API_CONNECT_MASTER_POS_ERROR)
                }

                // A lost connection is ignored here; callMsgByTcpClient already reports call
                // failures itself.
                override fun onConnectionLost(msg: String?) {}
            })
        }
    }

    /**
     * 从provider中查询微服务的运行状态
     */
    fun queryLsLifecycleStatusFromProvider(): String {
        val activeEntity = ActivationBiz.getActivationInfoFromLocal(AppContextUtils.getAppContext())
        var result: Bundle? = null
        val context = AppContextUtils.getAppContext()
        val resolver: ContentResolver = context.contentResolver
        val extraData = Bundle()
        extraData.putString("ip", "127.0.0.1") //此处传入的为本机的ip地址
        extraData.putString("deviceId", activeEntity.deviceId) //此处传入的为本机的设备id
        //切换成功时先调用自定义接口
        if (queryLsSwitchSuccess()) {
            try {
                // This query uses the shell.wrap authority, while the switch check itself still
                // asks the plain wrap authority.
                val uri = Uri.parse("content://com.ralrolia.saas.pos.localserver.shell.wrap")
                result = resolver.call(uri, "queryLsLifecycleStatus", null, extraData)
            } catch (e: Throwable) {
                LogUtil.e(TAG, "queryLsLifecycleStatusFromProvider() Error：${e.message}")
            }
        }
        try {
            // The base provider is consulted when the shell wrap call is skipped, throws, returns
            // no bundle or returns an empty status.
            result?.let {
                var status = it.getString("status") ?: ""
                if (status.isEmpty()) {
                    val uri = Uri.parse("content://com.ralrolia.saas.pos.localserver")
                    result = resolver.call(uri, "queryLsLifecycleStatus", null, extraData)
                }
            } ?: let {
                val uri = Uri.parse("content://com.ralrolia.saas.pos.localserver")
                result = resolver.call(uri, "queryLsLifecycleStatus", null, extraData)
            } //没有结果时回退到旧接口
        } catch (e: Throwable) {
            println(e)
        }

        val data = result?.getString("status") ?: DeviceErrorCodeEnum.DEVICE_API_UNKNOWN.code
        LogUtil.i(TAG, "从ls查询到的结果为:${data}")
        return data
    }

    //查询本地server切换的状态
    fun queryLsSwitchSuccess(): Boolean {
        val uri = Uri.parse("content://com.ralrolia.saas.pos.localserver.wrap")
        val context = AppContextUtils.getAppContext()
        val resolver: ContentResolver = context.contentResolver
        var data: Boolean = false
        try {
            val extraData = resolver.call(uri, "querySwitchStatus", null, null)
            extraData?.let { data = extraData.getBoolean("state") }
        } catch (e: Throwable) {
            LogUtil.e(TAG, "queryLsSwitchSuccess() Error：${e.message}")
        }
        LogUtil.i(TAG, "查询切换的状态：${data}")
        return data
    }

    /**
     * 在工作线程重新拉取设备列表的任务
     */
    private class DeviceListFetchTask : Runnable {
        override fun run() {
            // Calls fetchDeviceList without a listener, so the caller learns nothing about the
            // outcome.
            DeviceListBiz.getInstance(AppContextUtils.getAppContext()).fetchDeviceList()
        }

        companion object {
            val instance = DeviceListFetchTask()
        }
    }

    /**
     * Queues the refetch on a worker thread through ThreadUtil and returns at once, keeping the
     * network call off the calling thread.
     */
    fun retryFetchDeviceList() {
        ThreadUtil.runOnWorkThread(DeviceListFetchTask.instance)
    }
}
