package com.jalsatra.hardwaresdk.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NetworkData(
    var networkType: NetworkType = NetworkType.NETWORK_WIFI,
    var ip: String = "0.0.0.0",
    var ssid: String = "",
    var ethernetMode: EthernetMode? = EthernetMode.DHCP,
    var mask: String = "0.0.0.0",
    var gateway: String = "0.0.0.0",
    var dns1: String = "0.0.0.0",
    var dns2: String = "0.0.0.0"
) : Parcelable
