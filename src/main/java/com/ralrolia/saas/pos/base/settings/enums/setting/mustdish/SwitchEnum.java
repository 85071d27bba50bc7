/*
 * An on/off switch as a BaseEnum with the codes ON and OFF.
 */
package com.ralrolia.saas.pos.base.settings.enums.setting.mustdish;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public enum  SwitchEnum implements BaseEnum<String> {

    /**
     * 开
     */
    ON("ON","开"),

    /**
     * 关
     */
    OFF("OFF","关");

    private String code;

    private String desc;

    /**
     * There is no null guard, but equals(null) is false for both constants, so a null code still
     * returns null.
     */
    public static SwitchEnum getByCode(String code) {
        for (SwitchEnum se : SwitchEnum.values()) {
            if (se.code().equals(code)) {
                return se;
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
