package com.jalsatra.hardwaresdk.entity

/**
 * How an upgrade runs, after the AUTO and MANUAL detection results; its ordinal goes to the
 * printer proxy.
 */
enum class UpgradeType {
    AUTO, MANUAL
}
