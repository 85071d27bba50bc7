/*
 * Names the kinds of record, each with a code equal to its constant name and a Chinese
 * description. getByCode maps a stored code back to its constant.
 */
package com.ralrolia.saas.pos.common.emulate.enums;

import lombok.Getter;

public enum RecordTypeEnum {
    SQL_EXECUTE("SQL_EXECUTE", "SQL录制"),

    SAASGW_PROXY("SAASGW_PROXY", "网关代理"),

    HTTP_PROXY("HTTP_PROXY", "http代理"),

    BIZ_REQUEST("BIZ_REQUEST", "业务请求"),

    DEVICE_MNG("DEVICE_MNG", "设备管理"),


    OBJECT_GEN("OBJECT_GEN", "对象生成器"),
    ;

    @Getter
    private final String code;

    @Getter
    private final String desc;

    RecordTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static RecordTypeEnum getByCode(String code) {
        // The match is exact and case-sensitive, so "HTTP_PROXY" gives HTTP_PROXY. Unlike valueOf,
        // "http_proxy", an empty string, null or an unknown code returns null instead of throwing.
        if (code != null && code.length() > 0) {
            for (RecordTypeEnum recordTypeEnum : values()) {
                if (recordTypeEnum.code.equals(code)) {
                    return recordTypeEnum;
                }
            }
        }
        return null;
    }

}
