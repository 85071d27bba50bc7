/*
 * Maps an unbind permission to the byte stored for it and back again: ALLOW is 1 and FORBID is 0.
 */
package com.ralrolia.pos.client.enums;

public enum AllowUnbindEnum {

    ALLOW((byte) 1),

    FORBID((byte) 0);

    private byte value;

    AllowUnbindEnum (byte type) {
        this.value = type;
    }

    /**
     * Returns null for a null argument, because equals(null) is false for both constants.
     */
    public static Byte convert2Value (AllowUnbindEnum abe) {
        if (ALLOW.equals(abe)) {
            return ALLOW.getValue();
        } else if (FORBID.equals(abe)) {
            return FORBID.getValue();
        }
        return null;
    }

    public byte getValue() {
        return value;
    }

    /**
     * Overloads the built-in valueOf(String). Any code other than 1 or 0 gives null, not an
     * exception.
     */
    public static AllowUnbindEnum valueOf(byte code) {
        for (AllowUnbindEnum abe : AllowUnbindEnum.values()) {
            if (abe.getValue() == code) {
                return abe;
            }
        }
        return null;
    }
}
