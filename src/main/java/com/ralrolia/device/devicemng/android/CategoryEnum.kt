/*
 * Category codes whose strings equal the constant names; error codes use them as their first
 * field.
 */
package com.ralrolia.device.devicemng.android

enum class CategoryEnum(var code: String) {
    DEVICE_MANAGER("DEVICE_MANAGER"),
    DEVICE_SDK("DEVICE_SDK"),
}
