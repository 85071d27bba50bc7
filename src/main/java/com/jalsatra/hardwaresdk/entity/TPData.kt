/*
 * Parcelable record of a TP interface type, a manufacturer string and error codes.
 */
package com.jalsatra.hardwaresdk.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Without arguments, the type is UNKNOWN and the rest empty.
 */
@Parcelize
data class TPData(
    var tpInterfaceType: TPInterfaceType = TPInterfaceType.UNKNOWN,
    var tpManuactor: String = "",
    var errorCode: ArrayList<Int> = ArrayList<Int>()
) : Parcelable
