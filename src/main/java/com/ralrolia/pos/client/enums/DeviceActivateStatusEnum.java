/*
 * Maps a device activation state to the byte stored for it and back again: UNACTIVATED is 0 and
 * ACTIVATED is 1.
 */
package com.ralrolia.pos.client.enums;

public enum DeviceActivateStatusEnum {


    UNACTIVATED((byte) 0),

    ACTIVATED((byte) 1);

    private byte value;

    DeviceActivateStatusEnum(byte code) {
        this.value = code;
    }

    /**
     * Returns null when the argument is null, since neither equals check matches.
     */
    public static Byte convert2Value (DeviceActivateStatusEnum ase) {
        if (ACTIVATED.equals(ase)) {
            return ACTIVATED.getValue();
        } else if (UNACTIVATED.equals(ase)) {
            return UNACTIVATED.getValue();
        }
        return null;
    }

    public byte getValue() {
        return value;
    }

    /**
     * Scans values() for a matching byte. Any code other than 0 or 1 returns null.
     */
    public static DeviceActivateStatusEnum valueOf(byte code) {
        for (DeviceActivateStatusEnum ase : DeviceActivateStatusEnum.values()) {
            if (ase.getValue() == code) {
                return ase;
            }
        }
        return null;
    }
}
