/*
 * Parcelable bundle of NetworkData, TPData, a ScreenData list and USBData; each property defaults
 * to a newly built default instance or an empty list.
 */
package com.jalsatra.hardwaresdk.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IOT2Data(
    var networkData: NetworkData = NetworkData(),
    var tpData: TPData = TPData(),
    var screenData: ArrayList<ScreenData> = arrayListOf(),
    var usbData: USBData = USBData()
) : Parcelable
