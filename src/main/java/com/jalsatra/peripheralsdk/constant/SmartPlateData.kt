/*
 * Holds one smart plate reading as mutable strings; every field defaults to "unknown" until a
 * caller assigns it.
 */
package com.jalsatra.peripheralsdk.constant

data class SmartPlateData(
    /**
     * 数据类型
     */
    var dataType: String = "unknown",
    /**
     * 芯片UID
     */
    var dataUid:String="unknown",
    /**
     * 芯片block值
     */
    var dataBlock:String="unknown",
    /**
     * 是否是厂商的卡
     */
    var dataLegal:String="unknown",
    /**
     * 连接状态
     */
    var connectStatus:String="unknown"
)
