/*
 * Error codes for recording and replay, where each code string equals its constant's name and
 * comes with a Chinese description.
 */
package com.ralrolia.saas.pos.common.emulate.enums;

import lombok.Getter;

/**
 * Error codes of record and replay results.
 */
public enum EmulateErrorCodes {
    SYSTEM_ERROR("SYSTEM_ERROR", "系统异常"),
    ILLEGAL_PARAMETERS("ILLEGAL_PARAMETERS", "参数错误"),
    ;

    @Getter
    private final String code;
    @Getter
    private final String desc;

    EmulateErrorCodes(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
