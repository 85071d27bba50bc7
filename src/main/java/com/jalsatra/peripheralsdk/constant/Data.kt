/*
 * Defines UNKNOWN, the default text for unset fields in CommonData and ElectronicScaleData.
 */
package com.jalsatra.peripheralsdk.constant

const val UNKNOWN = "unknown"
