package com.jalsatra.hardwaresdk.entity

/**
 * Pad LED colours with the codes that the service takes (Product.setPadLed: 1 red, 2 yellow,
 * 3 blue; 0, off, is closePadLed).
 */
enum class PadLedColor(val color: Int) {
    RED(1), YELLOW(2), BLUE(3)
}
