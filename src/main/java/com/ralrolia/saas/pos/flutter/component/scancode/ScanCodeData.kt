/*
 * Holds one scan result and turns it into a JSON string.
 */
package com.ralrolia.saas.pos.flutter.component.scancode

import org.json.JSONObject

class ScanCodeData(
    val code: String,
    val mode: ScanCodeMode,
    val modelId: String?,
    val sn: String?
) {
    /**
     * mode is written by its code. org.json drops a key whose value is null, so a missing modelId
     * or sn is left out.
     */
    fun toJson() = JSONObject().apply {
        put("code", code); put("mode", mode.code); put("modelId", modelId); put("sn", sn)
    }.toString()
}
