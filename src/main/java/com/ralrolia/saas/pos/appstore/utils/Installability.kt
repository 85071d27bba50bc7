/*
 * Wraps APK installation for the POS app store. Package files go to the HardwareSDKManager
 * installer, as content URIs built by file2Uri on API 30 and above or as raw paths below it.
 * Otherwise they go to the system installer through SystemUtil. isInstalled checks for an exact
 * package and versionCode match. startNormalInstallApp uses it from a lifecycle observer on the
 * top activity to broadcast a cancel-or-failure action when the system installer returns and the
 * app is still not in place.
 */
package com.ralrolia.saas.pos.appstore.utils

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil
import com.ralrolia.saas.pos.appstore.sdk.utils.ActivityMgr
import com.ralrolia.saas.pos.appstore.sdk.utils.AppContextUtils
import com.ralrolia.saas.pos.appstore.sdk.utils.SystemUtil
import com.jalsatra.hardwaresdk.HardwareSDKManager
import com.jalsatra.hardwaresdk.callback.IPosApkInstallCallback

import java.io.File

/**
 * Broadcast action sent by startNormalInstallApp, with packageName and versionCode extras, when
 * the user comes back from the system installer and the exact version is still missing.
 */
private const val ACTION_APP_SYSTEM_INSTALL_CANCEL_OR_FAILURE = "com.ralrolia.saas.pos.appstore.INSTALL_CANCEL_OR_FAILURE"

/**
 * 文件转换为URI
 */
public fun file2Uri(file: File): Uri {
    val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val authority: String = AppContextUtils.getAppContext().packageName + ".fileprovider"
         FileProvider.getUriForFile(AppContextUtils.getAppContext(), authority, file)
    } else {
        Uri.fromFile(file)
    }
    return uri
}

/**
 * Lets the hardware SDK service package read and write the file through the URI that file2Uri
 * builds for it.
 */
private fun grantUriPermission(file: File) {
    AppContextUtils.getAppContext().grantUriPermission(
        "com.jalsatra.hardwaresdk.service",
        file2Uri(file), Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
    )
}

/**
 * 判断应用是否安装
 * @param packageName String
 * @param version Int
 */
public fun isInstalled(packageName: String, version: Int): Boolean {
    // Walks every installed package and needs both the name and the versionCode to match exactly,
    // so an installed 13 does not satisfy a request for 12. Any exception is logged and reported
    // as not installed.
    try {
        val pm: PackageManager? = AppContextUtils.getAppContext().getPackageManager()
        val packages: List<PackageInfo>? = pm?.getInstalledPackages(0)
        if ((packages?.size ?: 0) > 0 && null != packages) {
            for (info in packages) {
                if (info.packageName == packageName && version == info.versionCode) {
                    return true
                }
            }
        }
    } catch (e: Throwable) {
        LogUtil.e("Installability", "isInstalled#exception:${e.message}")
    }
    return false
}

/**
 * 使用应用商店进行安装
 * @param filePath 安装包路径
 * @param callback 安装回调
 */
public fun startInstallApkByAppStore(filePath: String,callback :IPosApkInstallCallback) {
    LogUtil.e("startInstallApkByAppStore", "startInstallApkByAppStore, filePath = $filePath", true)
    // On API 30 and above the installer gets a content URI from file2Uri instead of the path.
    // Below that it gets the path string.
    if(Build.VERSION.SDK_INT >=30) {
        val file: File = File(filePath)
        var uri = file2Uri(file)
        LogUtil.e("startInstallApkByAppStore", "startInstallApkByAppStore#uri:${uri}")
        HardwareSDKManager.getInstance().startInstallApkByAppStore(uri, callback)
    } else {
        LogUtil.e("startInstallApkByAppStore", "startInstallApkByAppStore#path:${filePath}")
        HardwareSDKManager.getInstance().startInstallApkByAppStore(filePath, callback)
    }

}

/**
 * 使用ONOS进行安装
 * @param filePath 安装包路径
 * @param extraInfo 安装所需参数组
 * @param callback 安装回调
 */
public fun startInstallApkByONOS(filePath: String, extraInfo : android.os.Bundle?,callback :IPosApkInstallCallback) {
    LogUtil.e("startInstallApkByONOS", "packageName = ${extraInfo?.getString("package_name")} ," +
            "startInstallApkByONOS, filePath = $filePath", true)
    // Same split as startInstallApkByAppStore. extraInfo is passed through unchanged, and only its
    // package_name is read, for the log.
    if(Build.VERSION.SDK_INT >=30) {
        val file: File = File(filePath)
        val uri = file2Uri(file)
        LogUtil.e("startInstallApkByONOS", "uri: ${uri}")
        HardwareSDKManager.getInstance().startInstallApkByONOS(uri, extraInfo, callback)

    } else {
        LogUtil.e("startInstallApkByONOS", "path: ${filePath}")
        HardwareSDKManager.getInstance().startInstallApkByONOS(filePath, extraInfo, callback)
    }

}

/**
 * 启动原生安装方式
 */
public fun startNormalInstallApp(appPackage:String,appVersionCode:Int, orderType:String?,primaryType:String?,filePath: String, gray: Boolean = false) {
    LogUtil.i("startNormalInstallApp", "startNormalInstallApp, packageName = %s, filePath = %s".format(appPackage, filePath), true)
    // Only a live AppCompatActivity on top can host the observer. Otherwise the installer is
    // started with nothing watching the outcome, so no failure broadcast is sent.
    val peek: Activity? = ActivityMgr.getInstance().peek()
    if (null != peek && !peek.isFinishing && peek is AppCompatActivity) {
        LogUtil.i("startNormalInstallApp", "peek:${peek}")
        // Registered before installApk so that the pause caused by the installer screen opening is
        // seen. start records whether the app was still missing when this activity went to the
        // background.
        peek.lifecycle.addObserver(object : androidx.lifecycle.LifecycleObserver {
            var start = false

            @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_RESUME)
            public fun onResume(owner: androidx.lifecycle.LifecycleOwner?) {
                LogUtil.i("startNormalInstallApp", "owner:${owner}，onResume start=${start} ${peek == owner}")
                // The activity is back in front after a pause that found the app missing, and the
                // exact version is still not installed, so the install was cancelled or failed.
                // The broadcast goes out once and the observer detaches.
                if (start && !isInstalled(appPackage, appVersionCode)) {
                    val action = ACTION_APP_SYSTEM_INSTALL_CANCEL_OR_FAILURE
                    val intent = Intent(action)
                    intent.putExtra("packageName",appPackage)
                    intent.putExtra("versionCode",appVersionCode)
                    AppContextUtils.getContext().sendBroadcast(intent)
                    LogUtil.i("startNormalInstallApp", "原生安装失败：${appPackage} , versionCode = $appVersionCode", true)

                    start = false
                    peek.lifecycle.removeObserver(this)
                }
            }

            @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE)
            public fun onPause(owner: androidx.lifecycle.LifecycleOwner?) {
                // If the exact version is already present when the activity pauses, there is
                // nothing left to watch and the observer is removed at once.
                start = !isInstalled(appPackage, appVersionCode)
                LogUtil.i("startNormalInstallApp", "owner:${owner}，onPause start=${start}  ${peek == owner}")
                if (!start) {
                    peek.lifecycle.removeObserver(this)
                }
            }

            @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
            public fun onStop(owner: androidx.lifecycle.LifecycleOwner?) {
            }
        })
        SystemUtil.installApk(AppContextUtils.getAppContext(), filePath, null)
    } else {
        LogUtil.i("startNormalInstallApp", "peek:${peek}")
        SystemUtil.installApk(AppContextUtils.getAppContext(), filePath, null)
    }
}
