/*
 * Signals failed business validation. The message-only constructors default the code to
 * CommonErrorCode.ILLEGAL_PARAMETERS, while the others take an explicit ErrorCode and optional
 * format arguments.
 */
package com.ralrolia.pos.common.exception;

import com.ralrolia.saas.hall.common.error.CommonErrorCode;
import com.ralrolia.saas.hall.common.error.ErrorCode;

/**
 * 业务校验异常
 *
 */
public class BizValidateException extends CommonBizException {

    private static final long serialVersionUID = 8593003416365231489L;

    public BizValidateException(ErrorCode errorCode) {
        super(errorCode);
    }


    public BizValidateException(Throwable cause, ErrorCode errorCode) {
        super(cause, errorCode);
    }

    /**
     * Passes no format arguments, so braces in the message remain literal.
     */
    public BizValidateException(String message) {
        super(CommonErrorCode.ILLEGAL_PARAMETERS,message);
    }

    public BizValidateException(Throwable cause, String message) {
        super(cause,CommonErrorCode.ILLEGAL_PARAMETERS,message);
    }

    /**
     * With message "amount {0} too large" and args 500, the stored message becomes "amount 500 too
     * large".
     */
    public BizValidateException(ErrorCode errorCode, String message, Object... args) {
        super(errorCode, message, args);
    }

    public BizValidateException(Throwable cause, ErrorCode errorCode, String message, Object... args) {
        super(cause, errorCode, message, args);
    }


}
