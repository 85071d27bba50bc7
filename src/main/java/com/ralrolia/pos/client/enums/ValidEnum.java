/*
 * Maps a validity flag to byte codes, INVALID as 0 and VALID as 1, with valueOf(byte) for the
 * reverse lookup.
 */
package com.ralrolia.pos.client.enums;

/**
 * 是否有效
 *
 */
public enum ValidEnum {
    /**
     * 无效
     */
    INVALID((byte) 0),

    /**
     * 有效
     */
    VALID((byte) 1),;

    private byte value;

    ValidEnum(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return this.value;
    }

    /**
     * Any byte other than 0 or 1 returns null.
     */
    public static ValidEnum valueOf(byte value) {
        for (ValidEnum dse : ValidEnum.values()) {
            if (dse.getValue() == value) {
                return dse;
            }
        }
        return null;
    }
}
