/*
 * Maps must-order dish strategies to a string code, an Integer value and a display description,
 * and turns a stored Integer back into a constant through getByValue.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting.enums;

import com.ralrolia.saas.pos.common.util.ObjectUtil;

/**
 * 必选菜品策略枚举
 */
public enum MustDishStrategyEnum {

    TABLE("TABLE", 1, "按桌台"),
    CUSTOMER("CUSTOMER", 2,"按人数"),
    CHOOSE("CHOOSE", 3, "开台自选"),
    ;

    private final String code;
    private final String desc;
    private final Integer value;

    /**
     * Parameters come in the order code, value, desc, which differs from the field order, so a new
     * constant must pass its number second.
     */
    MustDishStrategyEnum(String code, Integer value, String desc) {
        this.code = code;
        this.desc = desc;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getValue() {
        return value;
    }

    public static MustDishStrategyEnum getByValue(Integer value) {
        if (ObjectUtil.isNotNull(value)) {
            for (MustDishStrategyEnum mdse : MustDishStrategyEnum.values()) {
                // Uses Integer.equals rather than ==, so boxed values outside the small-integer
                // cache still match; e.g. 2 gives CUSTOMER, while 4 falls through to null, as does
                // any value ObjectUtil.isNotNull rejects.
                if (mdse.getValue().equals(value)) {
                    return mdse;
                }
            }
        }
        return null;
    }
}
