/*
 * Registers third-party ISVs, each with a string code, a Long value and a description; the static
 * lookups translate between value, code and constant by scanning every constant. Only one constant
 * exists, so 1L is the only value any lookup can match.
 */
package com.ralrolia.pos.client.enums;

/**
 * 第三方ISV枚举
 *
 */
public enum IsvEnum {
    ISV_KE_RU_YUN("jalsatra", 1L, "客如云ISV");

    private String code;
    private Long value;
    private String desc;

    /**
     * The value arrives as a primitive long and is boxed into the Long field, so getValue never
     * returns null.
     */
    IsvEnum(String code, long value, String desc) {
        this.code = code;
        this.value = value;
        this.desc = desc;
    }

    /**
     * Compares with Long.equals on the stored value, so a null argument returns null; 1L returns
     * ISV_KE_RU_YUN and 2L returns null.
     */
    public static IsvEnum getByValue(Long value) {
        for (IsvEnum ie : IsvEnum.values()) {
            if (ie.getValue().equals(value)) {
                return ie;
            }
        }
        return null;
    }

    /**
     * Same scan as getByValue but returns the code string, or null when no value matches.
     */
    public static String getCodeByValue(Long value) {
        for (IsvEnum ie : IsvEnum.values()) {
            if (ie.getValue().equals(value)) {
                return ie.getCode();
            }
        }
        return null;
    }

    /**
     * The match is case-sensitive, so "JALSATRA" returns null. A null code also returns null, since
     * equals runs on the stored code.
     */
    public static Long getValueByCode(String code) {
        for (IsvEnum ie : IsvEnum.values()) {
            if (ie.getCode().equals(code)) {
                return ie.getValue();
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public Long getValue() {
        return value;
    }
}
