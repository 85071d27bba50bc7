/*
 * Converts device online state between OFFLINE or ONLINE and a stored byte code; convert2Value
 * returns a boxed Byte that can be null, and valueOf(byte) maps a code back to its constant.
 */
package com.ralrolia.pos.client.enums;

/**
 * 设备联网状态（离线/在线）
 *
 */
public enum DeviceOnlineStatusEnum {
    /**
     * 离线
     */
    OFFLINE((byte) 0),

    /**
     * 在线
     */
    ONLINE((byte) 1),;

    private byte value;

    DeviceOnlineStatusEnum(byte value) {
        this.value = value;
    }

    /**
     * A null argument matches neither branch and yields null, so a caller that unboxes the result
     * must check it first.
     */
    public static Byte convert2Value(DeviceOnlineStatusEnum dose) {
        if (ONLINE.equals(dose)) {
            return ONLINE.getValue();
        } else if (OFFLINE.equals(dose)) {
            return OFFLINE.getValue();
        }
        return null;
    }

    public byte getValue() {
        return this.value;
    }

    /**
     * Any byte other than 0 or 1 finds no constant and returns null.
     */
    public static DeviceOnlineStatusEnum valueOf(byte value) {
        for (DeviceOnlineStatusEnum dose : DeviceOnlineStatusEnum.values()) {
            if (dose.getValue() == value) {
                return dose;
            }
        }
        return null;
    }
}
