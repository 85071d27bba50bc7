/*
 * Mutable holder for a local server's IP, status text and error code, each defaulting to an empty
 * string.
 */
package com.ralrolia.device.devicemng.model

data class LocalserverStatusEntity(
    var ip: String = "",
    var status: String = "",
    var errorCode: String = "",
)
