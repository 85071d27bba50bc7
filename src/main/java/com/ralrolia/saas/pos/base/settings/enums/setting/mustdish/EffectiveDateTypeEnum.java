/*
 * Names the two validity modes for a date setting, permanent or custom dates, as BaseEnum
 * constants exposing code() and desc(). getByCode turns a stored code back into a constant.
 */
package com.ralrolia.saas.pos.base.settings.enums.setting.mustdish;

import lombok.AllArgsConstructor;

/**
 * Lombok builds the constructor from the fields in declaration order, so code must stay declared
 * before desc.
 */
@AllArgsConstructor
public enum EffectiveDateTypeEnum implements BaseEnum<String> {

    /**
     * 永久有效
     */
    ALL("ALL", "永久有效"),

    /**
     * 自定义日期
     */
    CUSTOM("CUSTOM", "自定义日期"),

    ;
    private String code;

    private String desc;

    public static EffectiveDateTypeEnum getByCode(String code) {
        if (code == null) {
            return null;
        }

        for (EffectiveDateTypeEnum edte : EffectiveDateTypeEnum.values()) {
            if (edte.code.equals(code)) {
                return edte;
            }
        }

        return null;
    }

    @Override
    public String desc() {
        return desc;
    }

    @Override
    public String code() {
        return code;
    }

}
