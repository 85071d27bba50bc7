package com.jalsatra.hardwaresdk.callback

import com.jalsatra.hardwaresdk.entity.PrinterDetectionResult

/**
 * One answer for a whole detection: a result per printer asked about, or an empty list when the
 * detection could not run.
 */
interface IPrinterDetectionCallback {
    fun onDetectionResult(results: ArrayList<PrinterDetectionResult>)
}
