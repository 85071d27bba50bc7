/*
 * Maps device operating status between INVALID or VALID and the byte codes 0 and 1; convert2Value
 * gives a nullable boxed code, and valueOf(byte) does the reverse lookup.
 */
package com.ralrolia.pos.client.enums;

/**
 * 设备运营状态
 *
 */
public enum DeviceStatusEnum {
    /**
     * 无效
     */
    INVALID((byte) 0),

    /**
     * 有效
     */
    VALID((byte) 1),;

    private byte value;

    DeviceStatusEnum(byte value) {
        this.value = value;
    }

    /**
     * A null argument falls through both equals checks and returns null rather than a code.
     */
    public static Byte convert2Value(DeviceStatusEnum dse) {
        if (INVALID.equals(dse)) {
            return INVALID.getValue();
        } else if (VALID.equals(dse)) {
            return VALID.getValue();
        }
        return null;
    }

    public byte getValue() {
        return this.value;
    }

    /**
     * Bytes other than 0 and 1 match no constant and return null.
     */
    public static DeviceStatusEnum valueOf(byte value) {
        for (DeviceStatusEnum dse : DeviceStatusEnum.values()) {
            if (dse.getValue() == value) {
                return dse;
            }
        }
        return null;
    }
}
