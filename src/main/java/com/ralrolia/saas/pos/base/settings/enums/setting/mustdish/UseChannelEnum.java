/*
 * Names the ordering channels a setting applies to, the cashier POS or the mobile mini program.
 * getByCode maps their string codes back to constants and returns null for null or unknown input,
 * checking null before the scan.
 */
package com.ralrolia.saas.pos.base.settings.enums.setting.mustdish;

import lombok.AllArgsConstructor;

/**
 * 使用渠道
 */
@AllArgsConstructor
public enum UseChannelEnum implements BaseEnum<String> {
    /**
     * 收银系统点单
     */
    POS("POS", "收银系统点单"),
    /**
     * 手机小程序点单
     */
    MINI_PROGRAM("MINI_PROGRAM", "手机小程序点单"),
    ;

    private String code;

    private String desc;

    public static UseChannelEnum getByCode(String code) {
        if (code == null) {
            return null;
        }

        for (UseChannelEnum uce : UseChannelEnum.values()) {
            if (uce.code.equals(code)) {
                return uce;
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
