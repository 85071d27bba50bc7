/*
 * Lists the app item states for download, install and uninstall, each with its in-progress,
 * finished and error forms, under codes 0 through 8 with a text description. Both companion
 * lookups compare the given code against each constant in declaration order and return the first
 * match, so codes need to stay unique. Neither lookup throws or returns null for an unmatched
 * code: both fall back to DOWNLOADING, which is also the default status in AppItemStatusEntity.
 */
package com.ralrolia.saas.pos.appstore.sdk.bean

import kotlin.jvm.JvmStatic

/**
 * @Description: app item状态枚举
 */
enum class AppItemStatusEnum(var code: Int, var desc: String) {
    DOWNLOADING(0, "下载中"),//下载中
    DOWNLOAD_FINISHED(1, "下载完成"),//下载完成
    DOWNLOAD_ERROR(2, "下载失败"),//下载失败
    UNINSTALL_FINISHED(3, "卸载成功"),//卸载成功
    UNINSTALL_ERROR(4, "卸载失败"),//卸载失败
    INSTALL_FINISHED(5, "安装完成"),//安装完成
    INSTALL_ERROR(6, "安装失败"),//安装失败
    INSTALLING(7, "安装中"),//安装中
    UNINSTALLING(8, "卸载中");//卸载中

    companion object {
        /**
         * Example: code 6 returns INSTALL_ERROR's description, while -1 or 9 returns DOWNLOADING's
         * description.
         */
        @JvmStatic
        fun getDesc(code: Int): String {
            if (code == DOWNLOADING.code) {
                return DOWNLOADING.desc
            } else if (code == DOWNLOAD_FINISHED.code) {
                return DOWNLOAD_FINISHED.desc
            } else if (code == DOWNLOAD_ERROR.code) {
                return DOWNLOAD_ERROR.desc
            } else if (code == UNINSTALL_FINISHED.code) {
                return UNINSTALL_FINISHED.desc
            } else if (code == UNINSTALL_ERROR.code) {
                return UNINSTALL_ERROR.desc
            } else if (code == INSTALL_FINISHED.code) {
                return INSTALL_FINISHED.desc
            } else if (code == INSTALL_ERROR.code) {
                return INSTALL_ERROR.desc
            } else if (code == INSTALLING.code) {
                return INSTALLING.desc
            } else if (code == UNINSTALLING.code) {
                return UNINSTALLING.desc
            }
            // The fallback keeps the result non-null, but an unknown code then reads the same as a
            // real code 0.
            return DOWNLOADING.desc
        }

        @JvmStatic
        fun getStatusEnumByCode(code: Int): AppItemStatusEnum {
            if (code == DOWNLOADING.code) {
                return DOWNLOADING
            } else if (code == DOWNLOAD_FINISHED.code) {
                return DOWNLOAD_FINISHED
            } else if (code == DOWNLOAD_ERROR.code) {
                return DOWNLOAD_ERROR
            } else if (code == UNINSTALL_FINISHED.code) {
                return UNINSTALL_FINISHED
            } else if (code == UNINSTALL_ERROR.code) {
                return UNINSTALL_ERROR
            } else if (code == INSTALL_FINISHED.code) {
                return INSTALL_FINISHED
            } else if (code == INSTALL_ERROR.code) {
                return INSTALL_ERROR
            } else if (code == INSTALLING.code) {
                return INSTALLING
            } else if (code == UNINSTALLING.code) {
                return UNINSTALLING
            }
            return DOWNLOADING
        }
    }
}
