/*
 * Gathers the SDK's shared keys: peripheral category tags, numeric device and command codes for
 * scales, cards, scanners and the smart plate, scanner setting strings, and service action names.
 * Every member is a compile-time constant except totalPeripheral, which lists the device codes
 * 13500, 13501, 13502 and 13503 and is exposed to Java as a static getter. Numbers repeat across
 * groups; for example, 1001 is both NEW_LAND_OY_20 and ELECTRONIC_SCALE_TUOLIDUO. A code therefore
 * has meaning only together with the device it is used for.
 */
package com.jalsatra.peripheralsdk.constant

object Constant {
    // 摄像头
    const val CAMERA_TYPE = "camera"

    // 会员卡
    const val CARD__TYPE = "card"
    const val LCD_TYPE = "lcd"

    const val TP_TYPE = "tp"
    const val I2C_TYPE = "i2c"
    const val UVC_TYPE = "uvc"
    const val D2DP_TYPE = "d2dp"
    const val USB_TYPE = "usb"
    const val CODEC_TYPE = "codec"
    const val ALL_TYPE = "all"

    const val ON_BOX = 999

    /**
     * Device model codes run from 1001 to 1006, and several of these values are reused by card and
     * scale constants further down.
     */
    const val NEW_LAND_OY_20 = 1001
    const val DEWO = 1002
    const val DEWO_NEW = 1003//新德沃
    const val SUPER_LEAD = 1004
    const val SUNLUX = 1005
    const val WEI_CHUANG_WEI = 1006

    //会员卡 开启嗡鸣响
    const val MEMBER_SHIP_CARD_BUZZER_ON = 1003
    /**
     * Card types continue from the buzzer code 1003 with 1004, 1005 and 1006, the same values as
     * SUPER_LEAD, SUNLUX and WEI_CHUANG_WEI.
     */
    const val MEMBER_SHIP_CARD_TYPE_INTERNAL = 1004//内部
    const val MEMBER_SHIP_CARD_TYPE_WATCH = 1005
    const val MEMBER_SHIP_CARD_TYPE_LIAN_DI = 1006

    /**
     * Scale commands fill 800 to 807, with 800 and 804 declared further down, while peel and clear
     * use 901 and 902.
     */
    const val ELECTRONIC_SCALE_PROTOCOL_SWITCH = 801
    const val ELECTRONIC_SCALE_ANTI_FALL_REPAIR = 802
    const val ELECTRONIC_SCALE_GET_AD = 803
    const val ELECTRONIC_SCALE_WEIGHT_STUDY_FULL = 805

    const val ELECTRONIC_SCALE_SET_GRAVITY = 806

    const val ELECTRONIC_SCALE_INIT_AD = 807

    const val ELECTRONIC_SCALE_RESET = 800
    const val ELECTRONIC_SCALE_WEIGHT_STUDY_ZERO = 804
    const val ELECTRONIC_SCALE_PEEL = 901
    const val ELECTRONIC_SCALE_CLEAR = 902
    const val ELECTRONIC_SCALE_TUOLIDUO = 1001
    const val ELECTRONIC_SCALE = 13500

    // 扫码器初始化命令
    const val CMD_NO_END_MARK = "W0TEA01" //不需要结束符
    const val CMD_CR_END_MARK = "W0TEA02"
    const val CMD_CR_LF_END_MARK = "W0TEA03"
    const val CMD_TAB_END_MARK = "W0TEA04"

    // 扫码器是否连续扫码
    const val CMD_SCAN_CONTINUE_OPEN = "W0CTA02"
    /**
     * Here OPEN ends in 02 and CLOSE in 01, which is the reverse of the sound group, where OPEN
     * ends in 01.
     */
    const val CMD_SCAN_CONTINUE_CLOSE = "W0CTA01"
    const val CMD_SCAN_CONTINUE_OPEN_TRIGGER = "W0CTA03"

    // 扫码器灵敏度
    const val CMD_SENSIBILITY_HIGH = "W0SEA03"
    const val CMD_SENSIBILITY_MEDIUM = "W0SEA02"
    const val CMD_SENSIBILITY_LOW = "W0SEA01"

    // 扫码器系统蜂鸣器指令
    const val CMD_SOUND_ALL_CLOSE = "W0SOA02"
    const val CMD_SOUND_ALL_OPEN = "W0SOA01"
    const val CMD_SOUND_BOOT_OPEN = "W0SOB01"
    const val CMD_SOUND_BOOT_CLOSE = "W0SOB02"
    const val CMD_SOUND_DECODE_OPEN = "W0SOC01"
    const val CMD_SOUND_DECODE_CLOSE = "W0SOC02"

    // 扫码闪亮
    const val CMD_LED_OFF_LONG = "W0LEA03"
    const val CMD_LED_ON_LONG = "W0LEA02"
    const val CMD_LED_TRIGGER = "W0LEA01"

    const val CMD_SWITCH_HID = "W0CMA01"
    const val CMD_SWITCH_COM = "W0CMA02"
    /**
     * Unlike the bare command bodies above, this string and the query, trigger and config strings
     * already carry the #% lead and a closing period.
     */
    const val CMD_SYSTEM_RESET = "#%W0REA01."

    // 查询状态指令
    const val CMD_QUERY_MODEL_STATUS = "#%W1STA01."
    // 查询型号
    const val CMD_QUERY_MODEL_INFO = "#%W1DEA01."
    // 触发扫码指令
    const val CMD_SCAN_TRIGGER = "#%W2ACA01."
    /**
     * Restart 905, together with 903, 904 and the plate codes 906 to 912, fills the 900 range
     * beside peel and clear, and none of these values repeat.
     */
    const val SCANNER_RESTART = 905

    const val CODE_CONFIG_ENABLE = "#%W0CFA01."
    const val CODE_CONFIG_DISABLE = "#%W0CFA02."

    //扫码器
    const val SCANNER = 13502
    const val SCANNER_PREVIEW = 903
    const val SCANNER_INTERVAL = 1008
    const val SCANNER_BEEP = 904

    //外置扫码器
    const val SCANNER_FRAME_INTERVAL = 1009
    const val SCANNER_FRAME = 15001

    // 会员卡
    const val MEMBERSHIP_CARD = 13501
    const val ELECTRONIC_SCALE_ACLAS = 1002

    //全部外设
    @JvmStatic
    val totalPeripheral =
        arrayOf(ELECTRONIC_SCALE, MEMBERSHIP_CARD, SCANNER, SMART_PLATE)

    /**
     * The three action strings share the com.jalsatra.action prefix, while
     * APK_SERVICE_PACKAGE_NAME is a package name, not an action.
     */
    const val SERVICE_ACTION = "com.jalsatra.action.peripheralsdk.service.peripheral"
    const val SERVICE_ACTION_SCANNER = "com.jalsatra.action.service.external.scanner"
    const val SERVICE_ACTION_COLLECTOR = "com.jalsatra.action.service.collector"
    const val APK_SERVICE_PACKAGE_NAME = "com.jalsatra.hardwaresdk.service"

    //open 读卡模块
    const val SMART_PLATE_OPEN_RADIO = 906

    //close 读卡模块
    const val SMART_PLATE_CLOSE_RADIO = 907

    //读取uid
    const val SMART_PLATE_READ_UID = 911

    //读取内存
    const val SMART_PLATE_READ_ONE_BLOCK = 908

    //读取有效扇区数据
    const val SMART_PLATE_READ_THREE_BLOCK = 909

    //写有效扇区数据
    const val SMART_PLATE_WRITE_THREE_BLOCK = 910

    //更新数据
    const val SMART_PLATE_REFRESH = 912

    //智能餐碟
    const val SMART_PLATE = 13503

}
