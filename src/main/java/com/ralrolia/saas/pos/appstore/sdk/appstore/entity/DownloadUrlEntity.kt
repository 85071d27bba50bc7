/*
 * Carries one download's file path and its identifier strings, all non-null.
 */
package com.ralrolia.saas.pos.appstore.sdk.appstore.entity

data class DownloadUrlEntity(
    val filePath: String,
    val publishId: String,
    val appId: String,
    val shelvesId: String,
    val versionCode: String
)
