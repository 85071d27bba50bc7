/*
 * Parcelable holder of peripheral, command type and extra. Java callers may omit extra, which
 * defaults to 0.
 */
package com.jalsatra.service.peripheral.entity

import android.os.Parcelable
import kotlin.jvm.JvmOverloads
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommandExtra @JvmOverloads constructor(
    val peripheral: Int,
    val cmdType: Int,
    val extra: Long = 0
) : Parcelable
