/*
 * Status codes for a degradation run. They cover receiving the instruction, the run itself, and
 * then the download, silent uninstall, silent install and overall result, each with a finished and
 * an error outcome. getDesc maps a numeric code back to its description.
 */
package com.ralrolia.saas.pos.appstore.sdk.degradation

/**
 * 降级处理状态枚举
 */
enum class DegradationStatus(var code: Int, var desc: String) {

    /**
     * Codes run from 0 to 9 in declaration order, so each code equals the constant's ordinal.
     */
    INIT(0, "初始状态(收到降级指令)"),
    DEGRADING(1, "正在执行降级操作"),

    DOWNLOAD_FINISHED(2, "下载成功"),
    DOWNLOAD_ERROR(3, "下载失败"),

    UNINSTALL_FINISHED(4, "静默卸载成功"),
    UNINSTALL_ERROR(5, "静默卸载失败"),

    INSTALL_FINISHED(6, "静默安装完成"),
    INSTALL_ERROR(7, "静默安装失败"),

    DEGRADATION_FINISHED(8, "降级完成"),
    DEGRADATION_ERROR(9, "降级失败"),

    ;

    companion object {
        @JvmStatic
        fun getDesc(code: Int): String {
            // code is a var, so each branch compares against its constant's current value. The
            // first matching branch wins, and a code outside the listed ones, such as 10, returns
            // the INIT text.
            return when(code) {
                INIT.code -> INIT.desc
                DEGRADING.code -> DEGRADING.desc
                DOWNLOAD_FINISHED.code -> DOWNLOAD_FINISHED.desc
                DOWNLOAD_ERROR.code -> DOWNLOAD_ERROR.desc
                UNINSTALL_FINISHED.code -> UNINSTALL_FINISHED.desc
                UNINSTALL_ERROR.code -> UNINSTALL_ERROR.desc
                INSTALL_FINISHED.code -> INSTALL_FINISHED.desc
                INSTALL_ERROR.code -> INSTALL_ERROR.desc
                DEGRADATION_FINISHED.code -> DEGRADATION_FINISHED.desc
                DEGRADATION_ERROR.code -> DEGRADATION_ERROR.desc
                else -> INIT.desc
            }
        }
    }
}
