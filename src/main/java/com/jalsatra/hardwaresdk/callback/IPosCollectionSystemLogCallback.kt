package com.jalsatra.hardwaresdk.callback

/**
 * The log arrives as the service's return_msg, which may be null or empty.
 */
interface IPosCollectionSystemLogCallback {
    fun collectionSuccess(log: String?)

    fun collectionFailed()
}
