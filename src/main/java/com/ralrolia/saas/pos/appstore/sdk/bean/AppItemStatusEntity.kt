/*
 * Holds one app item's progress snapshot, storing action and status as plain Int codes from
 * AppItemActionEnum and AppItemStatusEnum, defaulting to upgrade and downloading.
 */
package com.ralrolia.saas.pos.appstore.sdk.bean

/**
 * @Description: 应用状态实体
 */
class AppItemStatusEntity {
    var actionType = AppItemActionEnum.UPGRADATION.code//0：升级，1：降级
    var packageName: String? = ""//应用包名
    var appName: String? = ""//应用名称
    var version = 0
    var versionName: String? = ""//应用版本号
    var status = AppItemStatusEnum.DOWNLOADING.code//状态数值
    /**
     * Starts at 0; nothing here enforces a 0–100 range.
     */
    var percent = 0//下载百分比
    var updateType = "NOT_FORCE"
    override fun toString(): String {
        return "AppItemStatusEntity(actionType=$actionType, packageName=$packageName, appName=$appName, version=$version, versionName=$versionName, status=$status, percent=$percent, updateType='$updateType')"
    }
}
