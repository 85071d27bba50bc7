package com.jalsatra.hardwaresdk.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IOTData(
    var model: String = "",//model
    var systemVersion: String = "",//系统版本
    var appDataList: ArrayList<AppData> = arrayListOf(),//app信息
    var sn: String = "",//sn码
    var ethMAC: String = "",//以太网MAC
    var wifiMac: String = "",//wifiMac
    var btMac: String = "",//蓝牙MAC
    var bootTime: String = "",//开机时间
    var location: LocationData = LocationData(),//位置信息
    var cpuType: String = "",//cpu信息
    var sdcardSize: Long = 0,//sd卡空间信息
    var memSize: Long = 0,//运存信息
    var netConnType: Int = 0,//网络链接方式
    var ip: String = "",//ip
    var secureBoot: Boolean = false,//secureBoot检查
    var dmVerity: Boolean = false,//dm验证
    var selinux: Boolean = false//selinux验证结果
) : Parcelable
