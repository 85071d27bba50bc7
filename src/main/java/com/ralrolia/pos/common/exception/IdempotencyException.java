/*
 * Reports a failed idempotency check, optionally carrying a response object readable through
 * getResponse. The code-string constructor passes false to the base constructor, so it records no
 * stack trace.
 */
package com.ralrolia.pos.common.exception;

import com.ralrolia.saas.hall.common.error.ErrorCode;

/**
 * 幂等性校验异常
 *
 */
public class IdempotencyException extends CommonBizException {

    private static final long serialVersionUID = 6577660443815985931L;

    public IdempotencyException(ErrorCode errorCode) {
        super(errorCode);
    }

    public IdempotencyException(Throwable cause, ErrorCode errorCode) {
        super(cause, errorCode);
    }

    public IdempotencyException(Object response, ErrorCode errorCode, String logMessage, Object... args) {
        super(response,errorCode, logMessage, args);
    }
    /**
     * Calls the boolean-first base constructor directly with false.
     */
    public IdempotencyException(String errorCodeStr, String logMessage, Object... args) {
        super(false, null, errorCodeStr, logMessage, args);
    }


}
