/*
 * Mutable request payload reporting an app's version change on a device, before and after.
 */
package com.ralrolia.saas.pos.appstore.sdk.http.req

data class VersionUpdateReportReq(
    var appId: String?,
    var shopId: String?,
    var deviceId: String?,
    var shelvesId: String?,
    var preUpgradeVersionName: String?,
    var preUpgradeVersionCode: Int?,
    var postUpgradeVersionName: String?,
    var postUpgradeVersionCode: Int,
    var success: Boolean = false
)
