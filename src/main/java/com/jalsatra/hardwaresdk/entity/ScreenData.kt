/*
 * Parcelable record of one screen's properties and its collected error codes.
 */
package com.jalsatra.hardwaresdk.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so ScreenData() yields an empty record.
 */
@Parcelize
data class ScreenData(
    var type: ScreenType = ScreenType.MAIN_SCREEN,
    var size: String = "",
    var resolution: String = "",
    var RefreshRate: Int = 0,
    var brightness: Int = 0,
    var errorCode: ArrayList<Int> = ArrayList<Int>()
) : Parcelable
