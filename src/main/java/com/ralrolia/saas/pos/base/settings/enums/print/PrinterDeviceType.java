/*
 * Enumerates printer connection types with int codes 1 to 5 and display descriptions, and maps a
 * stored code back to a type through getByCode.
 */
package com.ralrolia.saas.pos.base.settings.enums.print;

/**
 * 打印机连接方式
 */
public enum PrinterDeviceType {

    NETWORK(1, "网口打印机"),
    USB(2, "USB打印机"),
    BLUETOOTH(3, "蓝牙打印机"),
    INTEGRATED(4, "一体打印机"),
    DRIVE(5, "驱动打印机"),

    ;

    private final int code;
    private final String desc;

    PrinterDeviceType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Takes a primitive int, so passing a null Integer throws on unboxing before the scan starts;
     * an unknown code such as 0 returns null.
     */
    public static PrinterDeviceType getByCode(int code) {
        for (PrinterDeviceType type : values()) {
            if (code == type.getCode()) {
                return type;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
