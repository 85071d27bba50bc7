/*
 * Request carrying only the publish ID of a silent publish record.
 */
package com.ralrolia.saas.pos.appstore.sdk.http.req

data class CheckSilentPublishRecordReq(
        val publishId:String
)
