/*
 * Answers a probe broadcast that names a requesting package by sending a scene-fixed receipt
 * broadcast back to that package, carrying this app's appId. Nothing is sent if the pkgName extra,
 * the context or an AppInfoEnum match is missing.
 */
package com.ralrolia.device.devicemng.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.ralrolia.device.devicemng.data.AppInfoEnum
import com.ralrolia.device.devicemng.utils.LogUtil

class ProbeScenedFixedReceiver : BroadcastReceiver() {
    companion object {
        private val TAG = ProbeScenedFixedReceiver::class.java.simpleName
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.getStringExtra("pkgName")?.let { pkgName ->
            var appId : String? = null
            // The lookup key is this receiver's own package name, not the incoming pkgName.
            AppInfoEnum.getByPkgName(context?.packageName)?.let { appInfoEnum ->
                appId = appInfoEnum.appId
            }
            LogUtil.i(TAG,"pkgName=$pkgName appId=$appId")
            if(appId != null) {
                context?.let { c ->
                    val sendIntent = Intent("android.intent.action.PROBE_RECEIPT_SCENE_FIXED")
                    sendIntent.putExtra("appId",appId)
                    sendIntent.`package` = pkgName
                    LogUtil.i(TAG,"appId=$appId send broadcast successfully")
                    // The package set above limits delivery to the requester, and a receiver must
                    // also hold the named permission to get it.
                    c.sendBroadcast(sendIntent,"com.ralrolia.device.devicemng.broadcast.permission")
                }
            }
        }
    }
}
