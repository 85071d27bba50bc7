/*
 * Two small helpers: one packs a code and a message into a string map, and the other reports
 * whether a package is installed and enabled.
 */
package com.jalsatra.hardwaresdk.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * 返回结果数据封装
 */
fun createMsgMap(code: String, msg: String): HashMap<String, String> {
    val map = HashMap<String, String>()
    map["return_code"] = code
    map["return_msg"] = msg
    return map
}

/**
 * 检测包名是否安装
 */
fun isServiceApkInstalled(context: Context, packageName: String): Boolean {
    val packageManager: PackageManager? = context.packageManager
    if (packageManager != null) {
        try {
            val applicationInfo =
                packageManager.getApplicationInfo(packageName, 0)
            // An installed but disabled package also yields false, the same as a missing one.
            return applicationInfo.enabled
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }
    return false
}
