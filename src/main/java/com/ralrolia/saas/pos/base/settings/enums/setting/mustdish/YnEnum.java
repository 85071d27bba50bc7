/*
 * A valid/invalid flag stored as an Integer code, 1 for valid and -1 for invalid, exposed through
 * BaseEnum.
 */
package com.ralrolia.saas.pos.base.settings.enums.setting.mustdish;

import lombok.AllArgsConstructor;

/**
 * 有效无效
 */
@AllArgsConstructor
public enum YnEnum implements BaseEnum<Integer> {
    /**
     * 有效
     */
    VALID(1, "有效"),
    /**
     * 无效
     */
    INVALID(-1, "无效"),
    ;

    private Integer code;

    private String desc;

    /**
     * getByCode(-1) gives INVALID, while 0, any other number and null all return null.
     */
    public static YnEnum getByCode(Integer code){
        for (YnEnum ye : YnEnum.values()) {
            if(ye.code().equals(code)){
                return ye;
            }
        }

        return null;
    }

    @Override
    public String desc() {
        return desc;
    }

    @Override
    public Integer code() {
        return code;
    }
}
