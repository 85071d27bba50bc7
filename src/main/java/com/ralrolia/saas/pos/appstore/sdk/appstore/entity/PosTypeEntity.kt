/*
 * Carries nullable device, shop and POS type strings for one device.
 */
package com.ralrolia.saas.pos.appstore.sdk.appstore.entity

data class PosTypeEntity(
    val deviceId: String?,
    val shopId: String?,
    val posType: String?
)
