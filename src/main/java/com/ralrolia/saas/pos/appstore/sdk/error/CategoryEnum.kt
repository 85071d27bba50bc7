/*
 * The single constant APPSTORE carries a code string equal to its own name.
 */
package com.ralrolia.saas.pos.appstore.sdk.error

enum class CategoryEnum(var code: String) {

    APPSTORE("APPSTORE"),
}
