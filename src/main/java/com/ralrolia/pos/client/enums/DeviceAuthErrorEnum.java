/*
 * Lists the error codes for device token authentication through ErrorCode. It covers a missing
 * token record, an invalid or expired refresh token, and a general credential error.
 */
package com.ralrolia.pos.client.enums;

import com.ralrolia.saas.hall.common.error.ErrorCode;

public enum DeviceAuthErrorEnum implements ErrorCode {

    CAN_NOT_FIND_DEVICE_TOKEN("CAN_NOT_FIND_DEVICE_TOKEN", "找不到该token对应的记录"),
    INVALID_REFRESH_TOKEN("INVALID_REFRESH_TOKEN", "无效的refreshToken"),
    REFRESH_TOKEN_EXPIRED("REFRESH_TOKEN_EXPIRED", "refreshToken已过期"),
    DEVICE_AUTH_ERROR("DEVICE_AUTH_ERROR", "权证错误");

    /**
     * 错误描述
     */
    private String msg;
    /**
     * 错误码
     */
    private String code;

    /**
     * Takes the code first and the message second, as the constants above pass them.
     */
    DeviceAuthErrorEnum(String code, String msg) {
        this.msg = msg;
        this.code = code;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }
}
