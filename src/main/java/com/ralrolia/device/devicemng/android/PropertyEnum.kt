/*
 * Property codes whose strings equal the constant names; DEVICE_API fills the property field of
 * every error code.
 */
package com.ralrolia.device.devicemng.android

enum class PropertyEnum(var code: String) {
    DEVICE_API("DEVICE_API")
}
