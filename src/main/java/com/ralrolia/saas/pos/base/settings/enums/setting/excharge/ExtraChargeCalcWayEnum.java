/*
 * Defines the three ways an extra charge can be computed: by a share of the spend, per diner, or
 * as a fixed amount. Each constant carries a String code, an Integer code and a label. Either code
 * can be resolved back to a constant by scanning values(), and both lookups return null when
 * nothing matches.
 */
package com.ralrolia.saas.pos.base.settings.enums.setting.excharge;

/**
 * 附加消费计算方式
 */
public enum ExtraChargeCalcWayEnum {

    /**
     * 按消费比例收取
     */
    PERCENT("PERCENT", 1, "按消费比例收取"),

    /**
     * 按用餐人数收取
     */
    PERSON("PERSON", 2, "按用餐人数收取"),

    /**
     * 按固定金额收取
     */
    FIXED("FIXED", 3, "按固定金额收取"),
    ;

    private String code;

    private Integer intCode;

    private String desc;

    ExtraChargeCalcWayEnum(String code, Integer intCode, String desc) {
        this.code = code;
        this.intCode = intCode;
        this.desc = desc;
    }

    /**
     * Matching is exact and case-sensitive, so "percent" returns null and a null argument also
     * returns null, since equals(null) is false.
     */
    public static ExtraChargeCalcWayEnum getByCode(String code) {
        for (ExtraChargeCalcWayEnum eccwe : ExtraChargeCalcWayEnum.values()) {
            if (eccwe.code.equals(code)) {
                return eccwe;
            }
        }

        return null;
    }

    /**
     * Uses Integer.equals, so getByIntCode(2) returns PERSON, while 0, 4 or null return null.
     */
    public static ExtraChargeCalcWayEnum getByIntCode(Integer intCode) {
        for (ExtraChargeCalcWayEnum eccwe : ExtraChargeCalcWayEnum.values()) {
            if (eccwe.intCode.equals(intCode)) {
                return eccwe;
            }
        }

        return null;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getIntCode() {
        return intCode;
    }
}
