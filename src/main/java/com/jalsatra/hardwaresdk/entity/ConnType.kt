package com.jalsatra.hardwaresdk.entity

/**
 * How a printer is connected; its ordinal goes to the printer proxy. A USB printer is named by
 * pid and vid, a network printer by IP and port.
 */
enum class ConnType {
    USB, NETWORK
}
