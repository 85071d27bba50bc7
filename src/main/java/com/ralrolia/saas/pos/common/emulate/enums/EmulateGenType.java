package com.ralrolia.saas.pos.common.emulate.enums;

import com.ralrolia.saas.pos.common.emulate.mock.GenType;

import lombok.Getter;

/**
 * The generated values of the common library that record and replay keep.
 */
public enum EmulateGenType implements GenType {
    THREAD_TRACE("THREAD_TRACE", "线程链路id"),
    ;

    @Getter
    private final String code;
    @Getter
    private final String desc;

    EmulateGenType(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
