/*
 * Parcelable record of USB error codes and a list of USBTopographicMap entries.
 */
package com.jalsatra.hardwaresdk.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Both lists start empty when omitted.
 */
@Parcelize
data class USBData(
    var errorCode: ArrayList<Int> = ArrayList<Int>(),
    var devices: ArrayList<USBTopographicMap> = ArrayList<USBTopographicMap>()
) : Parcelable
