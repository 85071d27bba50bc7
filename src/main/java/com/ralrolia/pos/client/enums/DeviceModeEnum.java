/*
 * Maps a device's master or slave role to a stored byte and back again: MASTER is 1 and SLAVE is
 * 0.
 */
package com.ralrolia.pos.client.enums;

public enum DeviceModeEnum {

    MASTER((byte) 1),

    SLAVE((byte) 0);

    private byte modeValue;

    private DeviceModeEnum(byte modeValue) {
        this.modeValue = modeValue;
    }

    /**
     * A null argument matches neither constant and returns null.
     */
    public static Byte convert2Value (DeviceModeEnum dme) {
        if (MASTER.equals(dme)) {
            return MASTER.getModeValue();
        } else if (SLAVE.equals(dme)) {
            return SLAVE.getModeValue();
        }
        return null;
    }

    public byte getModeValue() {
        return modeValue;
    }

    /**
     * Overloads valueOf(String). Any byte other than 1 or 0 returns null, not an exception.
     */
    public static DeviceModeEnum valueOf(byte modeValue) {
        for (DeviceModeEnum dme : DeviceModeEnum.values()) {
            if (dme.getModeValue() == modeValue) {
                return dme;
            }
        }
        return null;
    }
}
