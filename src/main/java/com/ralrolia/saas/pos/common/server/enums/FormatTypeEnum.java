/*
 * Business format codes, restaurant (1) or non-meal (2), carried as the format byte of a
 * ServerMessage frame; getByType scans the constants and returns null when a code such as -1
 * matches none.
 */
package com.ralrolia.saas.pos.common.server.enums;

/**
 * 业态类型
 */
public enum FormatTypeEnum {

    /**
     * 餐饮
     */
    RESTAURANT(1),

    /**
     * 非餐饮
     */
    NON_MEAL(2);

    FormatTypeEnum(int type) {
        this.type = type;
    }

    private int type;

    public static FormatTypeEnum getByType(int type) {
        for (FormatTypeEnum fte : FormatTypeEnum.values()) {
            if (fte.type == type) {
                return fte;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
