/*
 * Builds the channel reply JSON: status 0 on success, -1 otherwise; a null message leaves its key
 * out.
 */
@file:JvmName("ScanCodePluginKt")

package com.ralrolia.saas.pos.flutter.component.scancode

import org.json.JSONObject

fun toJsonResult(success: Boolean, message: String? = null): String {
    val result = JSONObject()
    result.put("status", if (success) 0 else -1)
    result.put("message", message)
    return result.toString()
}
