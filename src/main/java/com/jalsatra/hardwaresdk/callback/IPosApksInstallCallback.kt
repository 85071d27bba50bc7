package com.jalsatra.hardwaresdk.callback

/**
 * Like the single-APK callback, but it also has onFinish.
 */
interface IPosApksInstallCallback {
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

    /**
     * onFinish gets only a message and no package name.
     */
    fun onFinish(message: String)
}
