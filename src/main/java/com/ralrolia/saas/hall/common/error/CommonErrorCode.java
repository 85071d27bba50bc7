/*
 * getCode returns the constant's name, so the two parameter constants report different codes with
 * the same message text.
 */
package com.ralrolia.saas.hall.common.error;

/**
 * 通用错误码，编码即常量名
 */
public enum CommonErrorCode implements ErrorCode {
    ILLEGAL_PARAMETER("参数错误"),
    ILLEGAL_PARAMETERS("参数错误"),
    SYSTEM_ERROR("系统错误"),
    ;

    private final String msg;

    CommonErrorCode(String msg) {
        this.msg = msg;
    }

    @Override
    public String getCode() {
        return name();
    }

    @Override
    public String getMsg() {
        return msg;
    }
}
