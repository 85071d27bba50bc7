/*
 * Turns an asynchronous local-server lifecycle status broadcast into a blocking query result.
 * handleQueryMasterLsStatus marks a query as in flight and triggers LocalserverStatusProcessor. It
 * then waits on a latch that the receiver counts down when the status broadcast arrives, and
 * returns the received string in a Bundle under "ls_status". When no query is waiting, the
 * receiver forwards each status as a system-wide broadcast. The receiver is private and registered
 * only in init, so without init a query ends only by timeout.
 */
package com.ralrolia.device.biz.localnetwork.localserver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ralrolia.device.base.common.utils.ThreadUtil
import com.ralrolia.device.devicemng.android.DeviceErrorCodeEnum
import com.ralrolia.device.devicemng.model.LocalserverStatusEntity
import com.ralrolia.device.devicemng.utils.GsonUtil
import com.ralrolia.device.devicemng.utils.LogUtil
import com.ralrolia.saas.pos.appstore.sdk.utils.AppContextUtils
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode

class QueryMasterLsStatusHelper private constructor(){

    companion object{
        private const val TAG = "QueryMasterLsStatusHelper"
        private const val BROADCAST_ACTION_LOCALSERVER_STATUS = "com.ralrolia.android.device.LOCALSERVER_STATUS"

        @JvmStatic
        val instance: QueryMasterLsStatusHelper by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED
        ) { QueryMasterLsStatusHelper() }
    }

    /**
     * A CountDownLatch cannot be reset, so a fresh one replaces it after each query; the receiver
     * counts down whichever latch is current.
     */
    @Volatile
    var mCountDownlatch = CountDownLatch(1)
    /**
     * True while a synchronous query waits. It sends incoming statuses to the latch instead of
     * forwarding them, and it makes concurrent callers fail at once.
     */
    @Volatile
    var isCountDown = false;
    /**
     * Holds the last status received. It is set to empty after each query, so a later wait that
     * ends without a broadcast yields the error code.
     */
    var mLocalserverStatus : String?= null
    /***
     * 接收生命周期状态广播
     */
    private val mLocalserverStatusReceiver : BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (TextUtils.equals(intent.action, BROADCAST_ACTION_LOCALSERVER_STATUS)) {
                mLocalserverStatus = intent.getStringExtra("ls_status")
                if (isCountDown){
                    LogUtil.i(TAG, "接收的数据->${mLocalserverStatus}, isCountDown")
                    mCountDownlatch.countDown();
                }else{
                    LogUtil.i(TAG, "接收的数据->${mLocalserverStatus}, 广播发出去")
                    val it = Intent(BROADCAST_ACTION_LOCALSERVER_STATUS)
                    it.putExtra("ls_status", mLocalserverStatus)
                    // This goes out through the global sendBroadcast, not LocalBroadcastManager,
                    // so this locally registered receiver does not get it back.
                    AppContextUtils.getAppContext().sendBroadcast(it)
                }
            }
        }
    }

    /***
     * 初始化receiver
     */
    fun init(context: Context){
        LocalBroadcastManager.getInstance(context).registerReceiver(mLocalserverStatusReceiver,
            IntentFilter(
                BROADCAST_ACTION_LOCALSERVER_STATUS
            )
        )
    }
    /***
     * 分发生命周期查询广播
     */
    fun handleQueryMasterLsStatus(): Bundle {
        val resultBundle = Bundle()
        //1.判断当前运行线程是否在主线程
        if (Thread.currentThread() == Looper.getMainLooper().thread){
            //主线程阻塞会造成ANR异常
            LogUtil.i(TAG, "queryLsLifecycleStatus#当前线程在主线程中，返回异常码出去")
            val dto = LocalserverStatusEntity()
            dto.errorCode = DeviceErrorCodeEnum.DEVICE_API_THREAD_ERROR.errorCode
            resultBundle.putString(
                "ls_status",
                GsonUtil.toJSONString(dto)
            )
            return resultBundle
        }
        //2.同一时间只需要执行1个查询生命周期任务
        synchronized(this) {
            if (isCountDown){
                LogUtil.i(TAG, "queryLsLifecycleStatus#当前线程->${Thread.currentThread()},正在执行，返回异常码出去")
                val dto = LocalserverStatusEntity()
                dto.errorCode = DeviceErrorCodeEnum.DEVICE_API_THREAD_ERROR.errorCode
                resultBundle.putString(
                    "ls_status",
                    GsonUtil.toJSONString(dto)
                )
                return resultBundle
            }
            isCountDown = true
        }
        LogUtil.i(TAG, "queryLsLifecycleStatus开始->${Thread.currentThread()}")
        LocalserverStatusProcessor.instance.queryLsLifecycleStatus()
        try {
            // The wait lasts at most 240 seconds. After a timeout or an interrupt, execution
            // carries on, and the empty-status check below supplies the error code.
            mCountDownlatch.await(240, TimeUnit.SECONDS)
        }catch (e : InterruptedException){
            LogUtil.i(TAG, "mCountDownlatch#exception->${e.message}")
        }
        var s = mLocalserverStatus ?: ""
        LogUtil.i(TAG, "s:=》${s}")
        if (TextUtils.isEmpty(s)){
            //超时返回
            val dto = LocalserverStatusEntity()
            dto.errorCode = DeviceErrorCodeEnum.DEVICE_API_THREAD_ERROR.errorCode
            LogUtil.i(TAG, "queryLsLifecycleStatus#DEVICE_API_THREAD_ERROR->${s}")
            s =  GsonUtil.toJSONString(dto)
        }
        resultBundle.putString("ls_status", s)
        LogUtil.i(TAG, "queryLsLifecycleStatus结束->${s}")
        //先重置CountDownLatch
        synchronized(this) {
            mLocalserverStatus = ""
            mCountDownlatch = CountDownLatch(1)
            isCountDown = false
        }
        return resultBundle
    }
    /***
     * 分发生命周期查询广播
     */
    fun handleQueryMasterLsStatusAsync(): Bundle? {
        LogUtil.i(TAG, "queryLsLifecycleStatusAsync开始->${Thread.currentThread()}")
        // Returns null at once. The status comes later through the receiver's forwarding branch,
        // unless a synchronous query is waiting at that moment and takes it.
        ThreadUtil.runOnWorkThread(QueryLsStatusTask)
        return null;
    }


}
