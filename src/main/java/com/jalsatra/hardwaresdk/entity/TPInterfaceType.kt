package com.jalsatra.hardwaresdk.entity

/**
 * The touch panel's bus, as the IOT2 collection's "tpInterfaceType" names it.
 */
enum class TPInterfaceType {
    I2C, USB, UNKNOWN
}
