/*
 * Parcelable bundle of upgrade mode, connection and printer types, plus the device's pidOrIp and
 * vidOrPort; every field is required.
 */
package com.jalsatra.hardwaresdk.entity

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
data class PrinterUpgradeBean(
    var printerUpgradeMode: UpgradeType,
    var connType: ConnType,
    var printerType: PrinterType,
    var pidOrIp: String,
    var vidOrPort: String
) : Parcelable
