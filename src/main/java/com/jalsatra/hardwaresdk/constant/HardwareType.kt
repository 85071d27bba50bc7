package com.jalsatra.hardwaresdk.constant

//硬件有关的常量
//屏幕
const val SCREEN = "screen"

//蜂鸣器
const val BUZZER = "buzzer"

//USB接口
const val USB_PORT = "USBPort"

//LED小灯
const val LED_LAMP = "LEDLamp"

//扫描头
const val SCANNING_HEAD = "scanningHead"

//打印机
const val PRINTER = "printer"

//声音
const val SOUND = "sound"
