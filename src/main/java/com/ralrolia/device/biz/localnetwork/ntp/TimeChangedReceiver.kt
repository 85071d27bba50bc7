/*
 * Listens for system time, date and timezone broadcasts and runs the NTP check in response, so a
 * manual clock change is compared against network time again. Checks run one at a time on a single
 * background thread, which keeps the blocking network calls off the broadcast thread.
 */
package com.ralrolia.device.biz.localnetwork.ntp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.util.concurrent.Executors
import com.ralrolia.device.devicemng.utils.LogUtil

/**
 * 系统时间发生变化的时候，进行校时
 */
class TimeChangedReceiver : BroadcastReceiver() {
    companion object {
        private val ntpExecutor = Executors.newSingleThreadExecutor()

        @JvmStatic
        fun registerTimeChangeReceiver(context: Context?) {
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_TIME_TICK)
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
            filter.addAction(Intent.ACTION_TIME_CHANGED)
            filter.addAction(Intent.ACTION_DATE_CHANGED)
            // A null context registers nothing, and each call registers a new receiver instance.
            context?.applicationContext?.registerReceiver(TimeChangedReceiver(), filter)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // TIME_TICK is registered but ignored here, so per-minute ticks do not start a network
        // check.
        if (intent?.action == Intent.ACTION_TIME_CHANGED || intent?.action == Intent.ACTION_TIMEZONE_CHANGED || intent?.action == Intent.ACTION_DATE_CHANGED) {
            LogUtil.i("[ntp]", "action = ${intent?.action}")
            ntpExecutor.execute { fixPosTimeIfNeed() }
        }
    }
}
