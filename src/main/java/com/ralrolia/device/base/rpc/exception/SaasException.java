package com.ralrolia.device.base.rpc.exception;

/**
 * 网关返回的业务错误：错误码加错误信息
 */
public class SaasException extends RuntimeException {

    public final String code;

    public final String message;

    public SaasException(String code, String message) {
        super(code + ":" + message);
        this.code = code;
        this.message = message;
    }
}
