/*
 * Holds one scale reading entirely as mutable strings, and each field stays UNKNOWN until a value
 * is set.
 */
package com.jalsatra.peripheralsdk.constant

data class ElectronicScaleData(
    var weight: String = UNKNOWN,
    var unitPrice: String = UNKNOWN,
    var totalPrice: String = UNKNOWN,
    var unitInScale: String = UNKNOWN,
    var status: String = UNKNOWN,
    var type: String = UNKNOWN,
    var connectStatus: String = UNKNOWN
)
