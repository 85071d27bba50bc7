/*
 * Callback interface through which device status changes are pushed to the implementer. It covers
 * Bluetooth connection and pairing with a name and address, Wi-Fi and Ethernet state, upload and
 * download speed as strings, the intranet IP, memory and SD card totals with used and available
 * amounts, CPU usage, and error messages.
 */
package com.jalsatra.hardwaresdk.callback

/**
 * Every method returns nothing, so implementers only receive data here.
 */
interface IPosDeviceMonitorCallback {
    /**
     * 蓝牙连接
     */
    fun onBluetoothConnChanged(enable: Boolean, name: String, address: String)

    /**
     * 蓝牙配对
     */
    fun onBluetoothPairChanged(enable: Boolean, name: String, address: String)

    /**
     * wifi连接
     */
    fun onWifiConnChanged(enable: Boolean)

    /**
     * 网络连接
     */
    fun onEthernetConnChanged(enable: Boolean)

    /**
     * 网络相关参数改变
     */
    fun onNetworkSpeedChanged(upload: String, download: String)

    /**
     * 内网IP改变
     */
    fun onIntranetIPChanged(ip: String)

    /**
     * 整机内存改变
     */
    fun onMemoryChanged(total: Long, used: Long, avail: Long)

    /**
     * sd卡大小改变
     */
    fun onSDCardChanged(total: Long, used: Long, avail: Long)

    /**
     * CPU使用率改变
     */
    fun onCPUUsageChanged(rate: Float)

    /**
     * 异常error回调
     */
    fun onErrorMsg(msg: String)
}
