/*
 * A mutable record for one degradation task. It holds the shop and device, the app identifiers,
 * the download URL, the current and pre version numbers and names, and a status code with its
 * text. Non-null strings default to empty.
 */
package com.ralrolia.saas.pos.appstore.sdk.degradation

class DegradationEntity {

    var id: Int = 0
    var shopId: Long = 0
    var deviceId: String? = null
    var url: String? = null
    var appId: String? = null
    var appName: String? = null
    var version: Int = 0
    var versionName: String? = null
    var status: Int = 0
    var statusDesc: String = ""
    var serverAppId: String = ""
    var shelvesId: String = ""
    var preVersionName: String = ""
    var preVersionCode: Int = 0
    var ext: String = ""
    var operationTime: String = ""

    /**
     * Nullable fields print as the text null. Non-null strings are quoted, so an empty one prints
     * as ''.
     */
    override fun toString(): String {
        return "DegradationEntity(id=$id, shopId=$shopId, deviceId=$deviceId, url=$url, appId=$appId, appName=$appName, version=$version, versionName=$versionName, status=$status, statusDesc='$statusDesc', serverAppId='$serverAppId', shelvesId='$shelvesId', preVersionName='$preVersionName', preVersionCode=$preVersionCode, ext='$ext', operationTime=$operationTime)"
    }


}
