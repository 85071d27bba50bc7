package com.jalsatra.hardwaresdk.callback

/**
 * Every method is abstract, so an implementer must handle all four install states.
 */
interface IPosApkInstallCallback {
    /**
     * APK安装开始报这个信息
     */
    fun onStart()

    /**
     * 安装中状态
     */
    fun onInstalling()

    /**
     * 安装完成报这个信息
     * @param packageName 安装完成包名
     */
    fun onSuccess(packageName: String)

    /**
     * 安装过程中出现错误了报这个信息
     * @param message 错误信息
     */
    fun onFailure(message: String)
}
