/*
 * Pairs a fixed integer rubbishType with a mutable rubbishSize that starts at zero.
 */
package com.jalsatra.hardwaresdk.entity

data class RubbishInfo(val rubbishType: Int, var rubbishSize: Long = 0L)
