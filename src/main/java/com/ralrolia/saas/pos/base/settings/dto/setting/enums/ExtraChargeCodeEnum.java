/*
 * Fixed set of special-charge codes, each pairing a string code with a display description; every
 * code string equals its constant's own name, so name() and getCode() return the same text.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting.enums;

/**
 * 特殊收费项目对应Code
 */
public enum ExtraChargeCodeEnum {

    CHF("CHF", "餐盒费"),
    PSF("PSF", "配送费"),
    ZZCSF("ZZCSF", "自助超时费"),
    ZDXFCE("ZDXFCE", "最低消费差额"),
    SERVICE_CHARGE("SERVICE_CHARGE", "服务费"),

    ;

    private final String code;
    private final String desc;

    ExtraChargeCodeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
