/*
 * Carries one mutable result string, which is UNKNOWN until it is assigned.
 */
package com.jalsatra.peripheralsdk.constant

data class CommonData(var result: String = UNKNOWN)
