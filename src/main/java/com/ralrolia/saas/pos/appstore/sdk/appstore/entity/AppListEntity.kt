/*
 * Holds an optional list of app records that defaults to null.
 */
package com.ralrolia.saas.pos.appstore.sdk.appstore.entity

import com.ralrolia.saas.pos.appstore.sdk.bean.AppData

data class AppListEntity(var appList: List<AppData>? = null)
