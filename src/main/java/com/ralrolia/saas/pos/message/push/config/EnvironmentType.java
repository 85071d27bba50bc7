/*
 * Lists the push environments, each with an integer code that getByType maps back to its constant.
 */
package com.ralrolia.saas.pos.message.push.config;

public enum  EnvironmentType {

    /** 发布 */
    RELEASE(0),
    /** 预发布 */
    PRE(1),
    /** 灰度环境 */
    GLD(2),
    /** 测试环境 */
    DEV(3);


    EnvironmentType(int value) {
        this.value = value;
    }
    private int value;

    /**
     * A linear scan over values(); any code outside 0–3 returns null, so callers must check for
     * it.
     */
    public static EnvironmentType getByType(int type) {
        for (EnvironmentType environmentType: EnvironmentType.values()){
            if(environmentType.getValue() == type){
                return environmentType;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
