/*
 * Pairs an Int total size with a single Cache record.
 */
package com.jalsatra.hardwaresdk.entity

data class CacheTotal(
    val totalSize:Int,
    val cache: Cache
)
