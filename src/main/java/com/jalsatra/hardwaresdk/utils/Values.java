package com.jalsatra.hardwaresdk.utils;

/**
 * Markers, property keys, product and platform names, and the tables that Nodes and Product read.
 * The node tables hold one row per product index that PRODUCT_NAME_MATCH_RULES can give; no
 * product's rule or paths ship with this SDK, so every device maps to PRODUCT_INDEX_UNKNOWN, whose
 * row answers not-supported everywhere.
 */
public class Values {
    /* markers that the node XML, the model match XML and the tables use */
    public static final String STRING_SUPPORT = "support";
    public static final String STRING_NOT_SUPPORT = "not_support";
    public static final String STRING_UNKNOWN = "unknown";

    /* system property keys */
    public static final String PLATFORM_PROP = "ro.board.platform";
    public static final String PLATFORM_SOC_PROP = "ro.soc.model";
    public static final String PLATFORM_SOC_PROP_UNKNOWN = STRING_UNKNOWN;
    public static final String PRODUCT_PROP = "ro.build.product";
    public static final String ADDITIONAL_VERSION_PROP = "ro.kry.additional.version";

    /* Android SDK levels */
    public static final int ANDROID_SDK_VERSION_4_3 = 18;
    public static final int ANDROID_SDK_VERSION_5_1 = 22;
    public static final int ANDROID_SDK_VERSION_6_0 = 23;
    public static final int ANDROID_SDK_VERSION_7_1 = 25;
    public static final int ANDROID_SDK_VERSION_8_0 = 26;
    public static final int ANDROID_SDK_VERSION_8_1 = 27;
    public static final int ANDROID_SDK_VERSION_9_0 = 28;

    /* values of PLATFORM_PROP (RK3288W: of PLATFORM_SOC_PROP) */
    public static final String PLATFORM_PROP_VALUE_FSLIMX6 = "imx6";
    public static final String PLATFORM_PROP_VALUE_MT6797 = "mt6797";
    public static final String PLATFORM_PROP_VALUE_RK3288 = "rk3288";
    public static final String PLATFORM_PROP_VALUE_RK3288W = "rk3288w";
    public static final String PLATFORM_PROP_VALUE_RK3368 = "rk3368";
    public static final String PLATFORM_PROP_VALUE_RK3399 = "rk3399";
    public static final String PLATFORM_PROP_VALUE_RK356X = "rk356x";
    public static final String PLATFORM_PROP_VALUE_S905D3 = "s905d3";
    public static final String PLATFORM_PROP_VALUE_SC138 = "sc138";

    /* values of PRODUCT_PROP */
    public static final String PRODUCT_PROP_VALUE_FSLIMX6 = "FSLIMX6";
    public static final String PRODUCT_PROP_VALUE_FSLIMX6_5_1 = "FSLIMX6_5_1";
    public static final String PRODUCT_PROP_VALUE_DP700 = "DP700";
    public static final String PRODUCT_PROP_VALUE_DP760 = "DP760";
    public static final String PRODUCT_PROP_VALUE_DP780 = "DP780";
    public static final String PRODUCT_PROP_VALUE_DP782 = "DP782";
    public static final String PRODUCT_PROP_VALUE_DP900P = "DP900P";
    public static final String PRODUCT_PROP_VALUE_DP960 = "DP960";
    public static final String PRODUCT_PROP_VALUE_DP980 = "DP980";
    public static final String PRODUCT_PROP_VALUE_EP800 = "EP800";
    public static final String PRODUCT_PROP_VALUE_EP820 = "EP820";
    public static final String PRODUCT_PROP_VALUE_EP900 = "EP900";
    public static final String PRODUCT_PROP_VALUE_EP920 = "EP920";
    public static final String PRODUCT_PROP_VALUE_EP960 = "EP960";
    public static final String PRODUCT_PROP_VALUE_FP900 = "FP900";
    public static final String PRODUCT_PROP_VALUE_GP700 = "GP700";
    public static final String PRODUCT_PROP_VALUE_GP900 = "GP900";
    public static final String PRODUCT_PROP_VALUE_HX1500 = "HX1500";
    public static final String PRODUCT_PROP_VALUE_HX1500_32 = "HX1500_32";
    public static final String PRODUCT_PROP_VALUE_HX1511F = "HX1511F";
    public static final String PRODUCT_PROP_VALUE_HY1500 = "HY1500";
    public static final String PRODUCT_PROP_VALUE_HY1502 = "HY1502";
    public static final String PRODUCT_PROP_VALUE_HY1512 = "HY1512";
    public static final String PRODUCT_PROP_VALUE_HY1520 = "HY1520";
    public static final String PRODUCT_PROP_VALUE_WALLE = "WALLE";

    /**
     * Rows of {index, product name, SDK level, SoC name}, matched by Nodes.mapToProductNameIndex.
     */
    public static final String[][] PRODUCT_NAME_MATCH_RULES = {};

    /**
     * Rows of nine columns used when no model match XML exists: 1 Build.MODEL, 2 platform name,
     * 5 scanner, 7 Wi-Fi probe and 8 member card, each STRING_SUPPORT or STRING_NOT_SUPPORT.
     */
    public static final String[][] MODEL_NAME_MATCH_RULES = {};

    public static final int PRODUCT_INDEX_UNKNOWN = 0;

    /* columns of GPIO_CONTROL_NODES */
    public static final int INDEX_GPIO_SCANNER_TRIGGER = 0;
    public static final int INDEX_GPIO_MCU_BOOT0 = 1;
    public static final int INDEX_GPIO_MCU_RESET = 2;
    public static final int INDEX_GPIO_LOUDSPEAK_ONOFF = 3;
    public static final int INDEX_GPIO_EXT_SPK_DET = 4;

    /* columns of LEDS_NODES */
    public static final int INDEX_LEDS_1_RED = 0;
    public static final int INDEX_LEDS_1_BLUE = 1;
    public static final int INDEX_LEDS_2_RED = 2;
    public static final int INDEX_LEDS_2_BLUE = 3;
    public static final int INDEX_LEDS_3_RED = 4;
    public static final int INDEX_LEDS_3_BLUE = 5;
    public static final int INDEX_LEDS_4_RED = 6;
    public static final int INDEX_LEDS_4_BLUE = 7;

    /* columns of PSTN_NODES */
    public static final int INDEX_PSTN_HANDON = 0;
    public static final int INDEX_PSTN_HANDON_DIAL = 1;
    public static final int INDEX_PSTN_HANDOFF = 2;
    public static final int INDEX_PSTN_INTR = 3;
    public static final int INDEX_PSTN_MUTE = 4;
    public static final int INDEX_PSTN_STATUS = 5;
    public static final int INDEX_PSTN_VOLUME = 6;
    public static final int INDEX_PSTN_DET = 7;
    public static final int INDEX_PSTN_SLAVE_HANDON_DET = 8;
    public static final int INDEX_PSTN_COMINGCALL_NUMBER = 9;

    /* columns of MEMBERCARD_NODES */
    public static final int INDEX_MEMBERCARD_I2CDEV = 0;
    public static final int INDEX_MEMBERCARD_TTYDEV = 1;
    public static final int INDEX_MEMBERCARD_RESETNFC = 2;
    public static final int INDEX_MEMBERCARD_RESETPSAM = 3;

    /* columns of USB_PORT_NODES */
    public static final int INDEX_USB_PORT_1 = 0;
    public static final int INDEX_USB_PORT_2 = 1;
    public static final int INDEX_USB_PORT_3 = 2;
    public static final int INDEX_USB_PORT_4 = 3;

    /* columns of TTY_DEVICES_NODES */
    public static final int INDEX_TTY_MCU = 0;
    public static final int INDEX_TTY_SCANNER = 1;

    /* columns of SCANNER_PWM_LED_NODES and SCANNER_FLICKER_LED_NODES */
    public static final int INDEX_SCANNER_PWM_LED_PATH = 0;
    public static final int INDEX_SCANNER_PWM_LED_CONFIG = 1;
    public static final int INDEX_SCANNER_FLICKER_LED_PATH = 0;
    public static final int INDEX_SCANNER_FLICKER_LED_CONFIG = 1;

    /* columns of DOCK_BATTERY_NODES */
    public static final int INDEX_DOCK_BTTERY_CAPACITY = 0;
    public static final int INDEX_DOCK_BTTERY_STATUS = 1;
    public static final int INDEX_DOCK_BTTERY_VOLTAGE = 2;

    private static final String NS = STRING_NOT_SUPPORT;

    /* node tables, one row per product index; row PRODUCT_INDEX_UNKNOWN first */
    public static final String[][] GPIO_CONTROL_NODES = {{NS, NS, NS, NS, NS}};
    public static final String[][] LEDS_NODES = {{NS, NS, NS, NS, NS, NS, NS, NS}};
    public static final String[][] PSTN_NODES = {{NS, NS, NS, NS, NS, NS, NS, NS, NS, NS}};
    public static final String[][] MEMBERCARD_NODES = {{NS, NS, NS, NS}};
    public static final String[][] USB_PORT_NODES = {{NS, NS, NS, NS}};
    public static final String[][] TTY_DEVICES_NODES = {{NS, NS}};
    public static final String[][] SCANNER_PWM_LED_NODES = {{NS, NS}};
    public static final String[][] SCANNER_FLICKER_LED_NODES = {{NS, NS}};
    public static final String[][] DOCK_BATTERY_NODES = {{NS, NS, NS}};
    public static final String[] SCAN_BUZZER_NODES = {NS};
    public static final String[] NFC_BUZZER_NODES = {NS};
    public static final String[] SDCARD_PATH_NODES = {NS};
    public static final String[] DOCK_DETECT_NODES = {NS};
}
