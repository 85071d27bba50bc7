/*
 * Lists the must-order rules, one fixed item or one pick among several, as BaseEnum constants
 * whose code matches the constant name. getByCode checks for null before scanning, and returns
 * null for a null or unknown code.
 */
package com.ralrolia.saas.pos.base.settings.enums.setting.mustdish;

import lombok.AllArgsConstructor;

/**
 * 必点规则
 */
@AllArgsConstructor
public enum MustOrderRuleEnum implements BaseEnum<String> {

    /**
     * 固定商品
     */
    FIXED("FIXED","固定商品"),

    /**
     * 多选1
     */
    MULTI_CHOICE_ONE("MULTI_CHOICE_ONE","多选1"),

    ;
    private String code;

    private String desc;

    public static MustOrderRuleEnum getByCode(String code) {
        if (code == null) {
            return null;
        }

        for (MustOrderRuleEnum more : MustOrderRuleEnum.values()) {
            if (more.code.equals(code)) {
                return more;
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
