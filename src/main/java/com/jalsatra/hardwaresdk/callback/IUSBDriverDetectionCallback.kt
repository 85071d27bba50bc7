package com.jalsatra.hardwaresdk.callback

/**
 * isSuccess is false with an empty list when the detection could not run.
 */
interface IUSBDriverDetectionCallback {
    fun onDetectionResult(isSuccess: Boolean, drivers: ArrayList<String>)
}
