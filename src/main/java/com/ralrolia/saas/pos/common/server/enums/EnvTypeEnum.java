/*
 * Environment kinds identified by integer codes 1 to 4; getByType maps a code back by scanning all
 * constants and returns null for any code without a match, such as 0 or 5.
 */
package com.ralrolia.saas.pos.common.server.enums;

/**
 * 环境类型
 */
public enum EnvTypeEnum {

    /**
     * 正常
     */
    NORMAL(1),

    /**
     * 模拟器
     */
    SIMULATION(2),

    /**
     * 压测
     */
    PRESSURE(3),

    /**
     * 练习
     */
    PRACTICE(4);

    EnvTypeEnum(int type) {
        this.type = type;
    }

    private int type;

    public static EnvTypeEnum getByType(int type) {
        for (EnvTypeEnum ete : EnvTypeEnum.values()) {
            if (ete.type == type) {
                return ete;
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
