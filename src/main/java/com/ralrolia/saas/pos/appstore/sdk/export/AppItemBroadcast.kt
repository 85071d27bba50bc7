/*
 * Tracks install and download progress per app and broadcasts each change as JSON to the launcher
 * package. notifyStatus keys state by package name plus version code in appItemStatusMap. On first
 * sight it creates an entry, with the upgrade or downgrade direction and a force-update type
 * looked up through getUpdateType from the cached app list. Later calls update that entry in
 * place. Repeated downloading reports with an unchanged nonzero percent are dropped, and entries
 * are removed on install finish or any install, uninstall or download error.
 */
package com.ralrolia.saas.pos.appstore.sdk.export

import android.content.Intent
import com.ralrolia.device.devicemng.utils.GsonUtil
import com.ralrolia.saas.pos.appstore.sdk.bean.AppData
import com.ralrolia.saas.pos.appstore.sdk.bean.AppInfo
import com.ralrolia.saas.pos.appstore.sdk.bean.AppItemActionEnum
import com.ralrolia.saas.pos.appstore.sdk.bean.AppItemStatusEntity
import com.ralrolia.saas.pos.appstore.sdk.bean.AppItemStatusEnum
import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil
import com.ralrolia.saas.pos.appstore.sdk.utils.AppContextUtils
import com.ralrolia.saas.pos.appstore.sdk.utils.AppInfoConvert
import com.ralrolia.saas.pos.appstore.sdk.utils.DiskLruCacheUtils
import com.ralrolia.saas.pos.appstore.sdk.utils.Utils
import com.ralrolia.saas.pos.appstore.sdk.utils.isInstallKpos
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap

/**
 * The launcher receives this action and reads the JSON payload from the "app_item_params" extra.
 */
const val ACTION_APPITEM_CHANGED = "com.ralrolia.saas.pos.appstore.appitem.changed"

/**
 * Shared by every notifyStatus call under the key "packageName+versionCode"; stored entities are
 * changed in place, not replaced.
 */
var appItemStatusMap = ConcurrentHashMap<String, AppItemStatusEntity>()

//根据一个包名获取该app的强制/非强制升级信息
private fun getUpdateType(packageName: String): String {
    try {//获取本地app列表
        val appList = DiskLruCacheUtils.get("Key_getAppList")
        val listType = object : TypeToken<List<AppData>>() {}.type
        // If the cache yields null, fromJson returns null and the null-safe loop leaves the list
        // empty.
        val list = Gson().fromJson<List<AppData>>(appList, listType)
        val appinfoList = mutableListOf<AppInfo>()
        list?.forEach {
            appinfoList.add(AppInfoConvert.createAppInfo(it))
        }
        appinfoList.forEach {
            if (packageName == it.appPackage) {
                // The first matching package wins; no match or any exception falls through to
                // "NOT_FORCE".
                return it.updateType
            }
        }
        LogUtil.i("AppStore","返回appList:$appinfoList")
    } catch (e: Exception) {
        LogUtil.e("AppStore","Method_getApplist:${e.message}")
    }
    return "NOT_FORCE"
}
fun notifyStatus(packageName: String, versionCode: Int, status: Int, appName: String = "", percent: Int = 0, versionName :String = "1.0.0") {
    if(!isInstallKpos){
        return
    }
    // Holds the previous percent, not a status; it stays 0 for new entries, so their first report
    // is always broadcast.
    var preStatus = 0
    val appStatusKey = "$packageName+$versionCode"
    var appItemStatus:AppItemStatusEntity? = null
    val appStatus = appItemStatusMap[appStatusKey]
    if (appStatus != null) {
        preStatus = appStatus.percent
        if (appStatus.status != status) {
            appStatus.status = status
        }
        appStatus.percent = percent
        appItemStatus = appStatus
    } else {
        val actionTypeUpgradation = AppItemActionEnum.UPGRADATION.code
        val actionTypeDegadation = AppItemActionEnum.DEGRADATION.code
        // Example: installed version 12 with target 10 gives DEGRADATION; installed 10 with target
        // 10 or 12 gives UPGRADATION.
        val actionType = if (Utils.getVersionCode(AppContextUtils.getAppContext(), packageName) > versionCode)
            actionTypeDegadation
        else
            actionTypeUpgradation
        AppItemStatusEntity().apply {
            this.packageName = packageName
            this.actionType = actionType
            this.appName = appName
            this.percent = percent
            this.status = status
            this.version = versionCode
            this.versionName = versionName
            this.updateType = getUpdateType(packageName)
        }.let {
            appItemStatus = it
            appItemStatusMap[appStatusKey] = it
        }
        LogUtil.i("AppStore", "notifyStatus params = $appItemStatus")
    }
    if (status == AppItemStatusEnum.DOWNLOADING.code) {
        // Example: a stored 40% followed by another DOWNLOADING 40% is dropped, while 40% then 41%
        // is sent; a previous 0% never suppresses.
        if (0 != preStatus && appItemStatus!!.percent == preStatus)
            return
    }

    val intent = Intent(ACTION_APPITEM_CHANGED)
    intent.putExtra("app_item_params", GsonUtil.toJSONString(appItemStatus))
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.setPackage("com.ralrolia.android.launcher")
    AppContextUtils.getAppContext().sendBroadcast(intent)
    if(appItemStatus!!.status != AppItemStatusEnum.DOWNLOADING.code){
        LogUtil.i("AppStore", "notifyStatus params = $appItemStatus")
    }
    // Terminal states drop the entry, so a retry of the same package and version is rebuilt with a
    // fresh action and update type.
    if (status == AppItemStatusEnum.INSTALL_ERROR.code
        || status == AppItemStatusEnum.UNINSTALL_ERROR.code
        || status == AppItemStatusEnum.DOWNLOAD_ERROR.code
        || status == AppItemStatusEnum.INSTALL_FINISHED.code) {
        //安装完成或出错时,清除缓存
        appItemStatusMap.remove(appStatusKey)
    }
}
