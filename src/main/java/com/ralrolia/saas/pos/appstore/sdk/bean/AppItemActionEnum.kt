/*
 * Maps an action code to its description; getDesc returns the DEGRADATION text only for code 1,
 * and the UPGRADATION text for 0 and any unknown code.
 */
package com.ralrolia.saas.pos.appstore.sdk.bean

import kotlin.jvm.JvmStatic

enum class AppItemActionEnum(var code: Int, var desc: String) {
    UPGRADATION(0, "升级"),
    DEGRADATION(1, "降级");

    companion object {
        @JvmStatic
        fun getDesc(code: Int): String {
            if (code == UPGRADATION.code) {
                return UPGRADATION.desc
            }
            return if (code == DEGRADATION.code) {
                DEGRADATION.desc
            } else UPGRADATION.desc
        }
    }
}
