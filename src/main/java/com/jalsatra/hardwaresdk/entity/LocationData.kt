/*
 * Holds one location reading as a Parcelable; every field has a default, so LocationData() gives
 * an empty placeholder.
 */
package com.jalsatra.hardwaresdk.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocationData(
    var time: Long = 0,
    var locationType: Int = -1,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var address: String = "",
    var country: String = ""
) : Parcelable
