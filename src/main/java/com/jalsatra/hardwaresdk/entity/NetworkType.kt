package com.jalsatra.hardwaresdk.entity

/**
 * The active network, as the IOT2 collection's "networkType" names it.
 */
enum class NetworkType {
    NETWORK_ETHERNET, NETWORK_WIFI
}
