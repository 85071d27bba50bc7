package com.ralrolia.saas.pos.base.settings.common.enums;

/**
 * Codes as CheckBillSettingDTO's comments list them; NONE (no rounding) is the one the default uses.
 */
public enum EraseZeroRoundingModeEnum {
    NONE("0");

    private final String code;

    EraseZeroRoundingModeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
