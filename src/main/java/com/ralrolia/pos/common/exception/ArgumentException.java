/*
 * Reports bad arguments; every constructor fixes the error code to
 * CommonErrorCode.ILLEGAL_PARAMETERS and stores the message unformatted, because no format
 * arguments are passed.
 */
package com.ralrolia.pos.common.exception;

import com.ralrolia.saas.hall.common.error.CommonErrorCode;

/**
 * 参数错误
 *
 */
public class ArgumentException extends CommonBizException {

    public ArgumentException(String message) {
        super(CommonErrorCode.ILLEGAL_PARAMETERS,message);
    }

    public ArgumentException(String message, Throwable cause) {
        super(cause, CommonErrorCode.ILLEGAL_PARAMETERS,message);
    }

    /**
     * The boolean reaches the base constructor that uses it as writableStackTrace, so false drops
     * the stack trace.
     */
    public ArgumentException(String message, Throwable cause, boolean enableSuppression) {
        super(enableSuppression,cause,CommonErrorCode.ILLEGAL_PARAMETERS,message);
    }
}
