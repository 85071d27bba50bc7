/*
 * Catalogues master-slave mode failures, each pairing category and property codes from
 * CategoryEnum and PropertyEnum with a D-prefixed error code, a constant-style name and a Chinese
 * description. Every shown entry uses the same category and property, so entries differ only in
 * their last three fields.
 */
package com.ralrolia.device.biz.localnetwork

import com.ralrolia.device.devicemng.android.CategoryEnum
import com.ralrolia.device.devicemng.android.PropertyEnum

/**
 * @fileName：MasterSlaveErrorEnum
 * @className：MasterSlaveErrorEnum
 * @desc： 主从模式错误码枚举
 */
enum class MasterSlaveErrorEnum(
    val category: String,
    val property: String,
    val errorCode: String,
    val code: String,
    val desc: String
) {

    DEV_REPORT_SWITCH_STATUS_FAILURE(
        CategoryEnum.DEVICE_MANAGER.code,
        PropertyEnum.DEVICE_API.code,
        "D401",
        "DEV_REPORT_SWITCH_STATUS_FAILURE",
        "调用上报切换接口失败"
    ),
    DEV_CHECK_CATERING_UPDATE_FAILURE(
        CategoryEnum.DEVICE_MANAGER.code,
        PropertyEnum.DEVICE_API.code,
        "D402",
        "DEV_CHECK_CATERING_UPDATE_FAILURE",
        "检测餐饮版本更新失败"
    ),
    DEV_CATERING_DOWNLOAD_FAILURE(
        CategoryEnum.DEVICE_MANAGER.code,
        PropertyEnum.DEVICE_API.code,
        "D403",
        "DEV_CATERING_DOWNLOAD_FAILURE",
        "下载餐饮版本失败"
    ),
    /**
     * This network download failure uses D503 while the other catering download entry uses D403,
     * so the numeric band alone does not group entries by operation.
     */
    DEV_CATERING_DOWNLOAD_NET_FAILURE(
        CategoryEnum.DEVICE_MANAGER.code,
        PropertyEnum.DEVICE_API.code,
        "D503",
        "DEV_CATERING_DOWNLOAD_NET_FAILURE",
        "网络错误,下载餐饮版本失败"
    ),
    DEV_CATERING_INSTALL_FAILURE(
        CategoryEnum.DEVICE_MANAGER.code,
        PropertyEnum.DEVICE_API.code,
        "D404",
        "DEV_CATERING_INSTALL_FAILURE",
        "安装餐饮版本失败"
    ),


    DEV_LS_UPLOAD_DATA_FAILURE(
        CategoryEnum.DEVICE_MANAGER.code,
        PropertyEnum.DEVICE_API.code,
        "D405",
        "DEV_LS_UPLOAD_DATA_FAILURE",
        "原主POS上翻数据失败"
    ),

    DEV_LS_INSTALL_FAILURE(
        CategoryEnum.DEVICE_MANAGER.code,
        PropertyEnum.DEVICE_API.code,
        "D406",
        "DEV_LS_INSTALL_FAILURE",
        "安装ls版本失败"
    );


    companion object {

        /**
         * 根据错误码获取错误枚举
         */
        @JvmStatic
        fun getMasterSlaveErrorCodeEnum(errorCode: String): MasterSlaveErrorEnum? {
            // Scans entries in declaration order and returns the first whose errorCode matches
            // exactly and case-sensitively: "D503" yields DEV_CATERING_DOWNLOAD_NET_FAILURE, while
            // "d503" or an unknown "D999" falls through to null. The shown codes are distinct, so
            // at most one entry can match.
            values().forEach {
                if (it.errorCode == errorCode) {
                    return it
                }
            }
            return null
        }

    }
}
