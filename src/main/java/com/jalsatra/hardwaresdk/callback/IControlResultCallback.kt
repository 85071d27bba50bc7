/*
 * Callback interface that hands one string result to its implementer.
 */
package com.jalsatra.hardwaresdk.callback

interface IControlResultCallback {
    fun onResult(result : String)
}
