/*
 * A deprecated enum with the single constant D, whose code and desc are fixed at construction.
 * getByCode scans values() for an exact code match.
 */
package com.ralrolia.saas.pos.common.emulate.enums;

import lombok.Getter;

@Deprecated
public enum RecordSourceEnum {

    D("D", "弃用");

    @Getter
    private final String code;

    @Getter
    private final String desc;

    RecordSourceEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static RecordSourceEnum getByCode(String code) {
        // A null or empty code skips the scan and returns null, as does a code with no match, such
        // as "d".
        if (code != null && code.length() > 0) {
            for (RecordSourceEnum recordTypeEnum : values()) {
                if (recordTypeEnum.code.equals(code)) {
                    return recordTypeEnum;
                }
            }
        }
        return null;
    }
}
