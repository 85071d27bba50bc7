/*
 * Request body for fetching the app list, filtered by brand, shop, OS and device codes.
 */
package com.ralrolia.saas.pos.appstore.sdk.http.req

data class AppListReq(
        var brandId:String? = null,
        var shopId: String? = null,
        var osType:String? = null,
        var systemVersion: Int = 0,
        var deviceTypeCode:String? = null,
        var deviceModelCode: String? = null
)
