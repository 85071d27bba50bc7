/*
 * Decides whether the installed hardware service supports silent install, patching or list silent
 * install by comparing its version code with a fixed minimum for each. Each check looks up whether
 * the package is installed, then reads its version code. If the cached version name is still
 * empty, it also reads that name into the shared top-level variable. Failures are reported through
 * sunfireReport with an error code; a too-old version in the first two checks also passes "N" and
 * the cached name.
 */
package com.ralrolia.saas.pos.appstore.sdk.appstore.api

import com.ralrolia.saas.pos.appstore.sdk.error.ErrorCodeEnum
import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil
import com.ralrolia.saas.pos.appstore.sdk.utils.AppContextUtils
import com.ralrolia.saas.pos.appstore.sdk.utils.Utils
import com.ralrolia.saas.pos.appstore.sdk.utils.sunfireReport

const val SUPPORT_SILENT_INSTALL_VERSION = 15
const val SUPPORT_PATCH_VERSION = 23
const val SUPPORT_LIST_SILENT_INSTALL_VERSION = 54
const val HARDWARE_PACKAGE_NAME = "com.jalsatra.hardwaresdk.service"

/**
 * The cached version name is shared by all three checks. It stays empty until a check gets past
 * the install test, and it is fetched again while it remains empty.
 */
var mHardwareVersionName = ""

fun checkSilentInstallAbility(): Boolean {
    // 判断是否安装了硬件服务
    if (!isInstallHardwareService()) {
        sunfireReport(ErrorCodeEnum.APPSTORE_HARDWARE_SERVICE_NOT_INSTALL)
        LogUtil.i("DegradationHelper", "硬件服务没有安装")
        return false
    }
    // 判断硬件服务版本是否支持
    val versionCode = getHardwareServiceVersion()
    if (mHardwareVersionName.isEmpty()) {
        mHardwareVersionName = getHardwareServiceVersionName()
    }
    // A version code of 20 passes here (at least 15) but fails the patch check (23) and the list
    // check (54).
    return if (versionCode >= SUPPORT_SILENT_INSTALL_VERSION) {
        true
    } else {
        sunfireReport(ErrorCodeEnum.APPSTORE_HARDWARE_SERVICE_NOT_INSTALL, "N", mHardwareVersionName)
        false
    }
}

// 判断是否可补丁
fun checkPatchAbility(): Boolean {
    if (!isInstallHardwareService()) {
        sunfireReport(ErrorCodeEnum.APPSTORE_HARDWARE_SERVICE_PATCH_FAILURE)
        LogUtil.i("DegradationHelper", "硬件服务没有安装")
        return false
    }
    val versionCode = getHardwareServiceVersion()
    if (mHardwareVersionName.isEmpty()) {
        mHardwareVersionName = getHardwareServiceVersionName()
    }
    return if (versionCode >= SUPPORT_PATCH_VERSION) {
        true
    } else {
        sunfireReport(ErrorCodeEnum.APPSTORE_HARDWARE_SERVICE_PATCH_FAILURE, "N", mHardwareVersionName)
        false
    }
}

// 判断应用商店软安装列表能力
fun checkListSilentInstallAbility(isCheckedHardwareService: Boolean): Boolean {
    // If the caller has already confirmed the install, passing true skips the package lookup and
    // goes straight to the version comparison.
    var isCheckedHardwareService1 = isCheckedHardwareService
    // 判断是否安装了硬件服务
    if (isCheckedHardwareService1 || isInstallHardwareService()) {
        // 判断硬件服务版本是否支持
        val versionCode = getHardwareServiceVersion()
        if (mHardwareVersionName.isEmpty()) {
            mHardwareVersionName = getHardwareServiceVersionName()
        }
        return if (versionCode >= SUPPORT_LIST_SILENT_INSTALL_VERSION) true else false
    } else {
        sunfireReport(ErrorCodeEnum.APPSTORE_HARDWARE_SERVICE_NOT_INSTALL)
        LogUtil.i("DegradationHelper", "硬件服务没有安装")
        return false
    }
}

fun isInstallHardwareService() = Utils.isAppInstalled(AppContextUtils.getAppContext(), HARDWARE_PACKAGE_NAME)

fun getHardwareServiceVersion() = Utils.getVersionCode(AppContextUtils.getAppContext(), HARDWARE_PACKAGE_NAME)

fun getHardwareServiceVersionName(): String =
    Utils.getVersionName(AppContextUtils.getAppContext(), HARDWARE_PACKAGE_NAME)
