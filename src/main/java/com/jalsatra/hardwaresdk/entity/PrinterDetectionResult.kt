package com.jalsatra.hardwaresdk.entity

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

/**
 * Desc: 打印机查询结果
 *
 */
@Parcelize
data class PrinterDetectionResult(

    var pidOrIp: String = "",
    var vidOrPort: String = "",
    var detectionStatus: DetectionResultType = DetectionResultType.TYPE_DETECTION_NOT_SUPPORTED,
    var vendorName: String = "",
    var productName: String = "",
    var fwVersion: String = "",
    var upgradeVersion: String = "",
    var upgradeDesc: ArrayList<String> = arrayListOf()

) : Parcelable
