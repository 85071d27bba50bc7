package com.jalsatra.hardwaresdk.entity

/**
 * Which screen a ScreenData describes, as the IOT2 collection's "type" names it.
 */
enum class ScreenType {
    MAIN_SCREEN, SECONDARY_SCREEN
}
