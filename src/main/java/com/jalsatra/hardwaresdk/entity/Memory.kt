/*
 * Pairs a package name with a Long size; both values are read-only.
 */
package com.jalsatra.hardwaresdk.entity

data class Memory(val packageName: String, val size: Long)
