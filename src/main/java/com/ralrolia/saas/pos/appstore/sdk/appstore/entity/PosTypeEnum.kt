/*
 * Lists the POS types, each paired with a mutable string code.
 */
package com.ralrolia.saas.pos.appstore.sdk.appstore.entity

enum class PosTypeEnum(var code: String) {
    KPOS("KPOS"),
    ONPOS("ONOS"),
    UNKNOWN("UNKNOWN")
}
