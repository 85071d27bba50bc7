/*
 * Tracks one run that installs a host app together with the apps it relies on. It keeps the host
 * package's URL, file path and install flag, plus child maps of URL, file path and install result.
 * These maps are LinkedHashMaps, so they iterate in insertion order. The upgrade or downgrade
 * direction, a busy flag, error details, device and shop identifiers and a saved time travel
 * alongside.
 */
package com.ralrolia.saas.pos.appstore.sdk.bean

import com.ralrolia.saas.pos.appstore.sdk.http.resp.CheckAppNewVersionResp

/**
 * @Description: （服务层）依赖实体对象
 */
class ReliedEntity {
    //应用app信息
    var appInfo: AppInfo? = null

    //依赖列表信息
    var reliedAppList: List<CheckAppNewVersionResp.ReliedAppAndVersionDTO>? = null

    //host安装包下载文件位置
    var hostFilePath: String? = ""

    //host url
    var hostUrl: String? = ""

    //是否已安装host
    var hostInstalled: Boolean? = false

    //所有的子apk安装包地址
    var childFilePathMap: MutableMap<String, String> = LinkedHashMap()

    //所有的子apk url地址
    var childUrlMap: MutableMap<String, String> = LinkedHashMap()

    //是否在处理中
    var isWorking = false
    //是否本次执行（包含host和child）是升级还是降级，true：升级，false：降级
    var isUpgrade = true
    var isBypassActivationCheck = false

    //所有的子apk安装状态
    var childInstallRecord: MutableMap<String, Boolean> = LinkedHashMap()
    /**
     * Both this field and errorCode are nullable, yet they start as empty strings, not null.
     */
    var errorTip: String? = ""
    var errorCode: String? = ""

    //服务执行阶段的目标host
    var hostTarget: String? = ""
    var deviceId: String? = ""
    var shopId: String? = ""
    /**
     * A nullable Long that defaults to 0 rather than null.
     */
    var saveTime: Long? = 0L
    override fun toString(): String {
        return "ReliedEntity(appInfo=$appInfo, reliedAppList=$reliedAppList, hostFilePath=$hostFilePath, hostUrl=$hostUrl, hostInstalled=$hostInstalled, childFilePathMap=$childFilePathMap, childUrlMap=$childUrlMap, isWorking=$isWorking, isUpgrade=$isUpgrade, childInstallRecord=$childInstallRecord, errorTip=$errorTip, errorCode=$errorCode, hostTarget=$hostTarget, deviceId=$deviceId, shopId=$shopId, saveTime=$saveTime, isBypassActivationCheck=$isBypassActivationCheck)"
    }


}
