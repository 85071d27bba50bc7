/*
 * Wraps unexpected failures, and every constructor fixes the code to CommonErrorCode.SYSTEM_ERROR.
 */
package com.ralrolia.pos.common.exception;

import com.ralrolia.saas.hall.common.error.CommonErrorCode;

/**
 * 未知异常
 *
 */
public class UnknownException extends CommonBizException {

    public UnknownException(String message) {
        super(CommonErrorCode.SYSTEM_ERROR,message);
    }

    public UnknownException(String message, Throwable cause) {
        super(cause,CommonErrorCode.SYSTEM_ERROR,message);
    }

    public UnknownException(String message, Throwable cause, boolean enableSuppression) {
        // The boolean is forwarded to the base constructor as writableStackTrace, so false drops
        // the stack trace.
        super(enableSuppression,cause,CommonErrorCode.SYSTEM_ERROR,message);
    }
}
