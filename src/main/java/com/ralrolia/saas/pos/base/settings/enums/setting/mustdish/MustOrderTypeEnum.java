/*
 * Says whether a required-dish rule counts per person or per table. Each constant carries a code
 * and a label, and getByCode resolves a code, returning null for null or no match.
 */
package com.ralrolia.saas.pos.base.settings.enums.setting.mustdish;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public enum MustOrderTypeEnum implements BaseEnum<String> {

    /**
     * 按人
     */
    PERSON("PERSON", "按人"),

    /**
     * 按桌
     */
    TABLE("TABLE", "按桌"),;

    private String code;

    private String desc;

    /**
     * Matching is exact, so "person" in lower case yields null.
     */
    public static MustOrderTypeEnum getByCode(String code) {
        if (code == null) {
            return null;
        }

        for (MustOrderTypeEnum mote : MustOrderTypeEnum.values()) {
            if (mote.code.equals(code)) {
                return mote;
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
