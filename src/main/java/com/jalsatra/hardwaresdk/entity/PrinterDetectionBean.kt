/*
 * A Parcelable record that pairs a connection type and a printer type with two string identifiers;
 * all four fields are required and mutable.
 */
package com.jalsatra.hardwaresdk.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrinterDetectionBean(var connType: ConnType, var printerType: PrinterType, var pidOrIp: String, var vidOrPort: String) : Parcelable
