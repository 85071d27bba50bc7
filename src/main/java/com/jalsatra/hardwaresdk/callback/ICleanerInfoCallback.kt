/*
 * Callback interface that hands one string response to its implementer.
 */
package com.jalsatra.hardwaresdk.callback

interface ICleanerInfoCallback {
    fun onResponse(response: String)
}
