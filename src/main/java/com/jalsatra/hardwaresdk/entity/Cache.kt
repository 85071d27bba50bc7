/*
 * Holds one package's cache size, a list count and a completion flag; package and size may be
 * null.
 */
package com.jalsatra.hardwaresdk.entity

data class Cache(
    val packageName: String?,
    val size: Long?,
    val totalListCount: Int,
    val complete:Boolean
    )
