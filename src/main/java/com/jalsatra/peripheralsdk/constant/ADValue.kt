/*
 * Holds the scale's zero, full, peel and weight AD readings plus a peel value; any of them may be
 * null.
 */
package com.jalsatra.peripheralsdk.constant

data class ADValue(
    val zeroAd: Int?,
    val fullAd: Int?,
    val peelAd: Int?,
    val weightAd: Int?,
    val peelValue: Int?
)
