/*
 * A Parcelable tree of USB device records: each node holds string fields, empty by default, and
 * nests its child nodes in devices.
 */
package com.jalsatra.hardwaresdk.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class USBTopographicMap(
    var manufactor: String = "", //制造商
    var model: String = "", //型号
    var type: String = "", //类型
    var mode: String = "", //模式
    var port: String = "", //端口
    var pid: String = "",
    var vid: String = "",
    var devices: ArrayList<USBTopographicMap> = arrayListOf() //下级设备
) : Parcelable
