/*
 * Immutable request payload of device identity fields and a sign, all non-null strings.
 */
package com.ralrolia.saas.pos.appstore.sdk.http.req

data class PosTypeReq(
    val productModel: String,
    val deviceType: String,
    val outDeviceId: String,
    val mac: String,
    val sn: String,
    val sign: String
)
