/*
 * Download URL request pairing the target and local version codes with a revert flag and the
 * device identity.
 */
package com.ralrolia.saas.pos.appstore.sdk.http.req

data class DownloadUrlReq(
        val appId: String,
        val shopId: String,
        val appVersionCode: Int,
        val shelvesId: String,
        val revert: Boolean,
        val deviceId: String,
        val localVersionCode: Int,
        val osType: String
)
