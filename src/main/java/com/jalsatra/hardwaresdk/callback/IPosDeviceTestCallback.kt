/*
 * Callback that receives test results as a map of string keys to string values.
 */
package com.jalsatra.hardwaresdk.callback

import java.util.HashMap

interface IPosDeviceTestCallback {
    fun onPosDeviceTestResult(map: HashMap<String, String>)
}
