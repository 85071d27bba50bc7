/*
 * Parcelable record of an app name, package name and version, all empty strings by default.
 */
package com.jalsatra.hardwaresdk.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppData(
    var appName: String = "",
    var packageName: String = "",
    var version: String = ""
) : Parcelable
