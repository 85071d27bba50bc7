/*
 * Keeps the device clock close to network time by comparing it against NTP and correcting it
 * through the hardware SDK. adjustTimeFromNtp hands Utils.schedule a task with a 5-second delay
 * and the given period, and each run calls fixPosTimeIfNeed. fixPosTimeIfNeed asks getNtpTime for
 * a time; getNtpTime tries the listed hosts in order until sync returns a nonzero value. When the
 * local clock differs from that value by more than diffTime, the SDK is initialized and then asked
 * to set the system time. sync blocks on the network, with a 30-second timeout per host.
 */
package com.ralrolia.device.biz.localnetwork.ntp

import android.os.SystemClock
import com.ralrolia.device.devicemng.utils.LogUtil
import com.ralrolia.saas.pos.appstore.sdk.utils.AppContextUtils
import com.ralrolia.saas.pos.appstore.sdk.utils.Utils
import com.jalsatra.hardwaresdk.HardwareSDKManager
import com.jalsatra.hardwaresdk.callback.IInitFinishCallback
import java.util.Date
import java.util.TimerTask
import kotlin.math.abs

/**
 * ntp校时
 */

fun adjustTimeFromNtp(period: Long = 15 * 60 * 1000, diffTime: Long = 5 * 1000) {
    Utils.schedule(object : TimerTask() {
        override fun run() {
            fixPosTimeIfNeed(diffTime)
        }
    }, 5 * 1000, period)
}

/**
 * 系统时间与ntp时间相差超过diffTime时，使用sdk校准系统时间
 */
fun fixPosTimeIfNeed(diffTime: Long = 5 * 1000) {
    // The lambda runs only if some host answered, so the clock is left unchanged when every host
    // fails.
    getNtpTime { ntpTime ->
        val currentTime = System.currentTimeMillis()
        //校验系统时间
        if (abs(currentTime - ntpTime) > diffTime) {
            //大于 diffTime 进行校准
            HardwareSDKManager.getInstance().initHardwareSDK(AppContextUtils.getAppContext(), object : IInitFinishCallback {
                override fun initFinished(isFinish: Boolean) {
                    LogUtil.i("[ntp]", "HardwareSDKManager.getInstance().setSystemDateTime,isFinish:$isFinish, systemDateTime:$ntpTime")
                    // The time is set only after the SDK reports a finished init; a false result
                    // is logged and nothing else happens.
                    if (isFinish) {
                        HardwareSDKManager.getInstance().setSystemDateTime(ntpTime, null)
                    }
                }
            })
        }
    }
}

/**
 * 通过[SntpClient]获取网络时间
 * @param callback 获取成功后的回调
 */
fun getNtpTime(callback: ((Long) -> Unit)? = null) {
    val ntpList = listOf(
        "ntp2.aliyun.com", "time1.cloud.tencent.com", "cn.pool.ntp.org"
    )

    //从多个国内的ntp服务器上获取，如果同步成功此外就不再继续获取，退出循环体
    for (host in ntpList) {
        val time = sync(host)

        // Zero is the failure signal from sync, so the first host that answers wins and the later
        // hosts are never queried.
        if (time != 0L) {
            callback?.invoke(time)
            break
        }
    }

}

private fun sync(host: String): Long {
    val client = SntpClient()
    if (client.requestTime(host, 30000)) {
        val ntpRTCTime = client.getNtpTime()
        // The server time is moved forward by the monotonic time elapsed since the reply. For
        // example, a reply time T taken at elapsedRealtime 1000 and read at 1500 gives T+500.
        val ntpTime = ntpRTCTime + SystemClock.elapsedRealtime() - client.getNtpTimeReference();
        LogUtil.i("[ntp]", "$host ---> ${Date(ntpTime)},##${ntpTime}")
        return ntpTime
    }
    return 0L
}
