package com.ralrolia.saas.pos.base.settings.common.enums;

/**
 * Codes as CheckBillSettingDTO's comments list them; ALL (all checkout modes) is the one the default uses.
 */
public enum EraseZeroUseScopeEnum {
    ALL("2");

    private final String code;

    EraseZeroUseScopeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
