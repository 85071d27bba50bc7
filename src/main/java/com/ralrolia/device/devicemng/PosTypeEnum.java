package com.ralrolia.device.devicemng;

/**
 * POS types as the gateway names them.
 */
public enum PosTypeEnum {
    UNKNOWN("UNKNOWN");

    public final String type;

    PosTypeEnum(String type) {
        this.type = type;
    }
}
