/*
 * Defines a fixed catalogue of app store SDK outcomes. Each constant bundles four values: a
 * category code, a property code, a code string and a human-readable description. Every constant
 * takes its category from CategoryEnum.APPSTORE. The property comes from a PropertyEnum value such
 * as install, download, patch or activation, so callers can sort outcomes by area. The set mixes
 * failures with successes and environment markers, so a constant from here does not by itself mean
 * something went wrong. toString is overridden to print all four fields instead of the constant
 * name.
 */
package com.ralrolia.saas.pos.appstore.sdk.error

/**
 * category and property hold the code strings of CategoryEnum and PropertyEnum constants, not the
 * enum constants themselves, so comparing them against those enums needs the other side's .code.
 * code is the string identifier carried by each outcome and desc is its Chinese description text.
 * All four are fixed at declaration, and values() returns the constants in the order written
 * below.
 */
enum class ErrorCodeEnum (
    val category: String,
    val property: String,
    val code: String,
    val desc: String
) {
    /**
     * Filed under the install property even though it reports the app store itself being absent,
     * so filtering on APPSTORE_INSTALL returns it together with the install success and failure
     * results.
     */
    APPSTORE_NOT_INSTALL(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_INSTALL.code,
        "APPSTORE_NOT_INSTALL", "应用市场没有安装"),
    /**
     * Network failures share the SAAS property with the gateway return and init errors and the
     * list and detail fetch failures, rather than having a property of their own.
     */
    APPSTORE_NET_EXCEPTION(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_SAAS.code,
        "APPSTORE_NET_EXCEPTION", "网络异常"),
    APPSTORE_ACTIVATION_ILLEGAL(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_ACTIVATION.code,
        "APPSTORE_ACTIVATION_ILLEGAL", "激活信息非法(设备id可能为空)"),
    APPSTORE_SAAS_RETURN_EXCEPTION(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_SAAS.code,
    "APPSTORE_SAAS_RETURN_EXCEPTION", "SAASGW 返回异常"),
    APPSTORE_SAAS_INIT_EXCEPTION(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_SAAS.code,
    "APPSTORE_SAAS_INIT_EXCEPTION", "SAASGW 初始化异常"),
    /**
     * Two activation failures carry specific reasons, while APPSTORE_ACTIVATION_FAILURE further
     * down is the general one; all of them share the activation property with
     * APPSTORE_ACTIVATION_SUCCESS.
     */
    APPSTORE_ACTIVATION_OUT_SHOP_ID_NULL(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_ACTIVATION.code,
        "APPSTORE_ACTIVATION_OUT_SHOP_ID_NULL", "查询外部门店ID失败，请检查门店ID是否正确。"),
    APPSTORE_ACTIVATION_QUERY_BUSINESS_TYPE_FAIL(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_ACTIVATION.code,
        "APPSTORE_ACTIVATION_QUERY_BUSINESS_TYPE_FAIL", "APPSTORE_ACTIVATION_QUERY_BUSINESS_TYPE_FAIL。"),
    /**
     * Upgrade info has both a success and a failure constant, and APPSTORE_GET_APK_URL_FAILURE
     * further down shares this same upgrade property.
     */
    APPSTORE_GET_UPGRADE_FAILURE(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_UPGRADE.code,
        "APPSTORE_GET_UPGRADE_FAILURE", "获取应用更新信息失败"),
    APPSTORE_GET_UPGRADE_SUCCESS(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_UPGRADE.code,
        "APPSTORE_GET_UPGRADE_SUCCESS", "获取应用更新信息成功"),
    APPSTORE_INSTALL_FAILURE(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_INSTALL.code,
        "APPSTORE_INSTALL_FAILURE", "静默安装失败"),
    APPSTORE_SYSTEM_INSTALL_FAILURE(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_INSTALL.code,
        "APPSTORE_SYSTEM_INSTALL_FAILURE", "原生弹窗安装失败"),
    APPSTORE_INSTALL_SUCCESS(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_INSTALL.code,
        "APPSTORE_INSTALL_SUCCESS", "安装成功"),
    APPSTORE_UNINSTALL_FAILURE(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_UNINSTALL.code,
        "APPSTORE_UNINSTALL_FAILURE", "静默卸载失败"),
    APPSTORE_UNINSTALL_SUCCESS(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_UNINSTALL.code,
        "APPSTORE_UNINSTALL_SUCCESS", "静默卸载成功"),
    /**
     * The hardware constants share one property covering service presence, patch capability, init
     * and connection, so a connection success and a missing-service error are told apart only by
     * code.
     */
    APPSTORE_HARDWARE_SERVICE_NOT_INSTALL(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_HARDWARE.code,
        "APPSTORE_HARDWARE_SERVICE_NOT_INSTALL", "硬件sdk服务没有安装"),
    APPSTORE_HARDWARE_SERVICE_PATCH_FAILURE(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_HARDWARE.code,
        "APPSTORE_HARDWARE_SERVICE_PATCH_FAILURE", "硬件sdk服务差分能力缺失"),
    APPSTORE_HARDWARE_INIT_FAILURE(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_HARDWARE.code,
        "APPSTORE_HARDWARE_INIT_FAILURE", "硬件sdk服务初始化失败"),
    APPSTORE_HARDWARE_CONNECTED_FAILURE(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_HARDWARE.code,
        "APPSTORE_HARDWARE_CONNECTED_FAILURE", "硬件sdk服务连接失败"),
    APPSTORE_HARDWARE_CONNECTED_SUCCESS(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_HARDWARE.code,
        "APPSTORE_HARDWARE_CONNECTED_SUCCESS", "硬件sdk服务连接成功"),
    APPSTORE_DOWNLOAD_APP_ERROR(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_DOWNLOAD.code,
        "APPSTORE_DOWNLOAD_APP_ERROR", "下载失败"),
    APPSTORE_DOWNLOAD_APP_SUCCESS(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_DOWNLOAD.code,
        "APPSTORE_DOWNLOAD_APP_SUCCESS", "下载成功"),
    /**
     * Disk space shortage is filed under the download property, as are the MD5 checks and the
     * clearing of downloaded files further down.
     */
    APPSTORE_DISK_SPACE_NOT_ENOUGH(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_DOWNLOAD.code,
        "APPSTORE_DISK_SPACE_NOT_ENOUGH", "磁盘空间不足"),
    APPSTORE_DOWNLOAD_FILE_MD5_ERROR(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_DOWNLOAD.code,
        "APPSTORE_DOWNLOAD_FILE_MD5_ERROR", "文件md5校验失败"),
    /**
     * The three-times variants are separate constants with codes of their own, distinct from the
     * single MD5 and disk-space constants. The count exists only in their names and desc text, not
     * in any field.
     */
    APPSTORE_DOWNLOAD_FILE_MD5_RETRY_THREE_TIMES_ERROR (CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_DOWNLOAD.code,
        "APPSTORE_DOWNLOAD_FILE_MD5_RETRY_THREE_TIMES_ERROR", "文件md5校验失败,重试三次下载后仍然失败"),
    /**
     * This code string is not identical to the constant name, so anything matching on code must
     * use the string as written here rather than name().
     */
    APPSTORE_DISK_SPACE_NOT_ENOUGH_RETRY_THREE_TIMES(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_DOWNLOAD.code,
        "APPSTORE_DISK_SPACE_NOT_ENOUGH_RETRY_THRESS_TIMES", "磁盘空间不足,重试三次"),
    APPSTORE_GET_APPDETAIL_FAILURE(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_SAAS.code,
        "APPSTORE_GET_APPDETAIL_FAILURE", "获取应用详情失败"),
    APPSTORE_GET_PACKAGECONFIG_FAILURE(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_SAAS.code,
        "APPSTORE_GET_PACKAGECONFIG_FAILURE", "获取包配置信息失败"),
    APPSTORE_GET_APPLIST_FAILURE(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_SAAS.code,
        "APPSTORE_GET_APPLIST_FAILURE", "应用列表获取失败"),
    APPSTORE_GET_APPHISTORY_FAILURE(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_SAAS.code,
        "APPSTORE_GET_APPHISTORY_FAILURE", "获取应用版本历史记录失败"),
    /**
     * Degradation results, including the no-support case, share the silent degradation property,
     * as do the relied-app degrade pair below.
     */
    APPSTORE_DEGRADATION_SUCCESS(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_SILENT_DEGRADATION.code,
        "APPSTORE_DEGRADATION_SUCCESS", "降级应用成功"),
    APPSTORE_DEGRADATION_FAILURE(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_SILENT_DEGRADATION.code,
        "APPSTORE_DEGRADATION_FAILURE", "降级应用失败"),
    APPSTORE_DEGRADATION_NO_SUPPORT(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_SILENT_DEGRADATION.code,
        "APPSTORE_DEGRADATION_NO_SUPPORT", "不支持降级"),
    APPSTORE_CLEAR_DOWNLOAD_APPS_FAILURE(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_DOWNLOAD.code,
        "APPSTORE_CLEAR_DOWNLOAD_APPS_FAILURE", "清除下载的app文件失败"),
    APPSTORE_CLEAR_DOWNLOAD_APPS_SUCCESS(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_DOWNLOAD.code,
        "APPSTORE_CLEAR_DOWNLOAD_APPS_SUCCESS", "清除下载的app文件成功"),
    /**
     * Silent upgrade has its own property, separate from the upgrade property used for fetching
     * update info.
     */
    APPSTORE_SILENT_UPGRADATION_SUCCESS(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_SILENT_UPGRADATION.code,
        "APPSTORE_SILENT_UPGRADATION_SUCCESS", "静默升级成功"),
    APPSTORE_SILENT_UPGRADATION_FAILURE(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_SILENT_UPGRADATION.code,
        "APPSTORE_SILENT_UPGRADATION_FAILURE", "静默升级失败"),
    APPSTORE_GET_APK_URL_FAILURE(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_UPGRADE.code,
    "APPSTORE_GET_APK_URL_FAILURE", "获取 apk url 失败"),
    APPSTORE_ACTIVATION_SUCCESS(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_ACTIVATION.code,
        "APPSTORE_ACTIVATION_SUCCESS", "获取激活信息成功"),
    APPSTORE_ACTIVATION_FAILURE(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_ACTIVATION.code,
        "APPSTORE_ACTIVATION_FAILURE", "获取激活信息失败"),
    /**
     * In the four relied-app constants the code says UPGRADE or DEGRADE while the name says
     * UPGRADATION or DEGRADATION, so code and name() differ. The upgrade pair sits under the
     * install property and the degrade pair under silent degradation.
     */
    APPSTORE_RELIED_APP_UPGRADATION_SUCCESS(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_INSTALL.code,
        "APPSTORE_RELIED_APP_UPGRADE_SUCCESS", "捆绑升级成功"),
    APPSTORE_RELIED_APP_UPGRADATION_FAILURE(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_INSTALL.code,
        "APPSTORE_RELIED_APP_UPGRADE_FAILURE", "捆绑升级失败"),
    APPSTORE_RELIED_APP_DEGRADATION_SUCCESS(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_SILENT_DEGRADATION.code,
        "APPSTORE_RELIED_APP_DEGRADE_SUCCESS", "捆绑降级成功"),
    APPSTORE_RELIED_APP_DEGRADATION_FAILURE(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_SILENT_DEGRADATION.code,
        "APPSTORE_RELIED_APP_DEGRADE_FAILURE", "捆绑降级失败"),
    /**
     * Reporting the install record gets its own report property, separate from the install results
     * it describes.
     */
    APPSTORE_REPORT_APP_INSTALL_RECORD_FAILURE(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_REPORT.code,
        "APPSTORE_REPORT_APP_INSTALL_RECORD_FAILURE", "上报安装应用记录失败"),
    APPSTORE_REPORT_APP_INSTALL_RECORD_SUCCESS(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_REPORT.code,
        "APPSTORE_REPORT_APP_INSTALL_RECORD_SUCCESS", "上报安装应用记录成功"),
    /**
     * The patch constants cover fetching the original package, library init, storage
     * authorization, download and merge, each with a success and/or failure entry under one patch
     * property.
     */
    APPSTORE_PATCH_ORIGINAL_PACKAGE_SUCCESS(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_PATCH.code,
        "APPSTORE_PATCH_ORIGINAL_PACKAGE_SUCCESS", "硬件获取原始包成功"),
    APPSTORE_PATCH_LIB_INIT_FAILURE(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_PATCH.code,
        "APPSTORE_PATCH_LIB_INIT_FAILURE", "差分库初始化失败"),
    APPSTORE_PATCH_ORIGINAL_PACKAGE_FAILURE(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_PATCH.code,
        "APPSTORE_PATCH_ORIGINAL_PACKAGE_FAILURE", "硬件获取原始包失败"),
    APPSTORE_PATCH_AUTHORIZATION_SUCCESS(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_PATCH.code,
        "APPSTORE_PATCH_AUTHORIZATION_SUCCESS", "差分包访问外部存储授权成功"),
    APPSTORE_PATCH_AUTHORIZATION_FAILURE(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_PATCH.code,
        "APPSTORE_PATCH_AUTHORIZATION_FAILURE", "差分包访问外部存储授权失败"),
    APPSTORE_PATCH_DOWNLOAD_FAILURE(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_PATCH.code,
        "APPSTORE_PATCH_DOWNLOAD_FAILURE", "下载差分包失败"),
    APPSTORE_PATCH_DOWNLOAD_SUCCESS(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_PATCH.code,
        "APPSTORE_PATCH_DOWNLOAD_SUCCESS", "下载差分包成功"),
    APPSTORE_PATCH_MERGE_SUCCESS(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_PATCH.code,
        "APPSTORE_PATCH_MERGE_SUCCESS", "合并差分包成功"),
    APPSTORE_PATCH_MERGE_FAILURE(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_PATCH.code,
        "APPSTORE_PATCH_MERGE_FAILURE", "合并差分包失败"),
    /**
     * These two constants are environment markers rather than results. They share the env property
     * and have no success or failure counterpart.
     */
    APPSTORE_CALM_ENV(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_ENV.code,
        "APPSTORE_CALM_ENV", "onPos环境标"),
    APPSTORE_KPOS_ENV(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_ENV.code,
        "APPSTORE_KPOS_ENV", "KPOS环境标"),
    /**
     * URL requests have their own property, distinct from APPSTORE_GET_APK_URL_FAILURE, which is
     * filed under upgrade.
     */
    APPSTORE_APP_URL_SUCCESS(CategoryEnum.APPSTORE.code, PropertyEnum.APPSTORE_APP_URL_REQUEST.code,
        "APPSTORE_APP_URL_SUCCESS", "App url 请求成功"),
    APPSTORE_APP_URL_FAIL(CategoryEnum.APPSTORE.code,PropertyEnum.APPSTORE_APP_URL_REQUEST.code,
        "APPSTORE_APP_URL_FAIL", "App url 请求失败"),
    APPSTORE_MAIN_POS_VERSION_SUCCESS(CategoryEnum.APPSTORE.code,PropertyEnum.APPSTORE_MAIN_POS_VERSION.code,
        "APPSTORE_MAIN_POS_VERSION_SUCCESS", "主 POS 版本成功"),
    /**
     * The main POS version group separates a missing shopId, a request error, invalid returned
     * version info and a general failure, all sharing one property with the success entry.
     */
    APPSTORE_MAIN_POS_VERSION_NULL_SHOP_ID(CategoryEnum.APPSTORE.code,PropertyEnum.APPSTORE_MAIN_POS_VERSION.code,
    "APPSTORE_MAIN_POS_VERSION_NULL_SHOP_ID", "shopId 不能为空"),
    APPSTORE_MAIN_POS_VERSION_ERROR(CategoryEnum.APPSTORE.code,PropertyEnum.APPSTORE_MAIN_POS_VERSION.code,
    "APPSTORE_MAIN_POS_VERSION_ERROR", "请求出错"),
    APPSTORE_MAIN_POS_VERSION_NULL(CategoryEnum.APPSTORE.code,PropertyEnum.APPSTORE_MAIN_POS_VERSION.code,
    "APPSTORE_MAIN_POS_VERSION_NULL", "主收银版本信息不合法"),
    APPSTORE_MAIN_POS_VERSION_FAILURE(CategoryEnum.APPSTORE.code,PropertyEnum.APPSTORE_MAIN_POS_VERSION.code,
        "APPSTORE_MAIN_POS_VERSION_FAILURE", "主 POS 请求失败");

    /**
     * Replaces the enum default, which returns name(). String templates and logs therefore show
     * category, property, code and desc, and the constant name does not appear in the result.
     * valueOf still matches on the name, not on this text.
     */
    override fun toString(): String {
        return "ErrorCodeEnum(category='$category', property='$property', code='$code', desc='$desc')"
    }
}
