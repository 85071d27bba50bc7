package com.jalsatra.hardwaresdk.entity

/**
 * How the ethernet address is set, as the IOT2 collection's "ethernetMode" names it.
 */
enum class EthernetMode {
    DHCP, STATIC
}
