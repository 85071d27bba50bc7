/*
 * Names the two levels of device type classification, each with a code equal to its constant name
 * and a display name; getByCode maps a code string back to its constant.
 */
package com.ralrolia.pos.client.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * 设备类型分类
 *
 */
public enum DeviceTypeLevelEnum {
    FIRST("FIRST", "一级分类"),
    SECOND("SECOND", "二级分类");

    private String code;
    private String name;

    DeviceTypeLevelEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * A null or empty code returns null at once; otherwise the match is exact and case-sensitive,
     * so "SECOND" returns SECOND but "second" returns null.
     */
    public static DeviceTypeLevelEnum getByCode(String code) {
        if (StringUtils.isEmpty(code)) {
            return null;
        }
        for (DeviceTypeLevelEnum dtle : DeviceTypeLevelEnum.values()) {
            if (dtle.getCode().equals(code)) {
                return dtle;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
