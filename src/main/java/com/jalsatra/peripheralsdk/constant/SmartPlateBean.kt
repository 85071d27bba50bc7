/*
 * Pairs a status that defaults to CONNECTED, not UNKNOWN, with a plate list that is null until it
 * is assigned.
 */
package com.jalsatra.peripheralsdk.constant

data class SmartPlateBean(
    var connectStatus: String = "CONNECTED",
    var smartPlateList: ArrayList<SmartPlateData>? = null
)
