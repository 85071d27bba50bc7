/*
 * Lists the action and category codes used by monitoring log records. Each constant pairs a code
 * string written into records with a description. getActionByCode maps a code back to its
 * constant, and returns null for an empty or unknown code.
 */
package com.ralrolia.saas.pos.slslog.enums;

import android.text.TextUtils;

public enum SunfireActionEnum {
    /**
     * 设备域
     */
    MESSAGE_MONITOR("Device" ,"设备域"),
    MESSAGE_NO_SUBSCRIBER("MESSAGE_NO_SUBSCRIBER","消息没有订阅者"),

    ;

    private String code;
    private String desc;

    SunfireActionEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Linear, case-sensitive match on code. For example, "Device" gives MESSAGE_MONITOR, while
     * "device" gives null.
     */
    public static SunfireActionEnum getActionByCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        for (SunfireActionEnum actionEnum : values()) {
            if (actionEnum.getCode().equals(code)) {
                return actionEnum;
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
}
