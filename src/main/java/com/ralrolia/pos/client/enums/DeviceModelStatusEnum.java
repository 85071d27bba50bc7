/*
 * Maps device model status between its constants and stored integer codes: getValue or byteValue
 * give the code, and valueOf(int) scans the constants to map a code back.
 */
package com.ralrolia.pos.client.enums;

/**
 * 设备型号状态
 *
 */
public enum DeviceModelStatusEnum {
    /**
     * 无效
     */
    INVALID(0),

    /**
     * 有效
     */
    VALID(1),;

    private int value;

    DeviceModelStatusEnum(int value) {
        this.value = value;
    }

    public byte byteValue() {
        return (byte) this.value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Overloads the enum's built-in valueOf(String); any code other than 0 or 1, such as 2,
     * returns null.
     */
    public static DeviceModelStatusEnum valueOf(int value) {
        for (DeviceModelStatusEnum dmse : DeviceModelStatusEnum.values()) {
            if (dmse.getValue() == value) {
                return dmse;
            }
        }
        return null;
    }
}
