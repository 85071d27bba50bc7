/*
 * Lists the stages an APK passes through when it is downloaded, installed or updated by
 * differential patch, each with a numeric code and a Chinese description. getDesc turns a code
 * back into its description.
 */
package com.ralrolia.saas.pos.appstore.sdk.callback

/**
 * DESC: apk下载及安装状态
 */
enum class DownloadInstallEnum(val code: Int, val desc: String) {

    DOWNLOAD_NORMAL(0, "初始状态"),
    DOWNLOAD_DOWNLOADING(1, "下载中"),
    DOWNLOAD_PAUSE(2, "暂停"),
    DOWNLOAD_SUCCESS(3, "下载成功"),
    DOWNLOAD_FAILURE(4, "下载失败"),

    DOWNLOAD_INSTALLING(5, "安装中"),
    DOWNLOAD_INSTALL_SUCCESS(6, "安装成功"),
    DOWNLOAD_INSTALL_FAILURE(7, "安装失败"),

    /**
     * Codes 8 to 15 cover the patch path: download, MD5 check, merge, the MD5 check after merging,
     * and the hardware SDK failing to fetch the local original package.
     */
    DOWNLOAD_PATCH_DOWNLOADING(8, "下载差分包中"),
    DOWNLOAD_PATCH_SUCCESS(9, "下载差分包成功"),
    DOWNLOAD_PATCH_FAILURE(10, "下载差分包失败"),
    DOWNLOAD_PATCH_CHECK_MD5_FAILURE(11, "下载差分包md5校验失败"),
    DOWNLOAD_PATCH_MERGE_FAILURE(12, "下载差分包合并失败"),
    DOWNLOAD_PATCH_MERGE_SUCCESS(13, "下载差分包合并成功"),
    DOWNLOAD_PATCH_MERGE_CHECK_MD5_FAILURE(14, "下载差分包合并后md5校验失败"),
    DOWNLOAD_PATCH_HARDWARE_GET_FAILURE(15, "硬件提供的sdk获取本地原始包失败"),

    ;

    companion object {
        @JvmStatic
        fun getDesc(code: Int): String {
            // This scans the constants in declaration order, so if two constants shared a code,
            // the earlier one would win.
            for (die in DownloadInstallEnum.values()) {
                if (code == die.code) {
                    return die.desc
                }
            }
            // Any code outside 0 to 15, such as -1 or 16, returns the initial-state text instead
            // of failing.
            return DOWNLOAD_NORMAL.desc
        }
    }
}
