package com.jalsatra.hardwaresdk.callback

/**
 * Every method is abstract, so an implementer must handle all four uninstall states.
 */
interface IPosApkUninstallCallback {
    /**
     * APK卸载开始报这个信息
     */
    fun onStart()

    /**
     * APK卸载时报这个信息
     */
    fun onUninstalling()

    /**
     * 卸载完成报这个信息
     * @param packageName 卸载完成包名
     */
    fun onSuccess(packageName: String)

    /**
     * 卸载过程中出现错误了报这个信息
     * @param message 错误信息
     */
    fun onFailure(message: String)
}
