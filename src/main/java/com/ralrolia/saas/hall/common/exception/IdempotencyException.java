/*
 * Exception for idempotency checks that can carry a response object alongside the code. This lets
 * a handler receive an earlier result through getResponse. The code-string constructor instead
 * skips stack-trace capture and leaves the ErrorCode null.
 */
package com.ralrolia.saas.hall.common.exception;

import com.ralrolia.saas.hall.common.error.ErrorCode;

/**
 * 幂等校验错误
 * 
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

    /**
     * The response ends up in the parent's response field, and the stack trace is captured.
     */
    public IdempotencyException(Object response, ErrorCode errorCode, String errorMsg, Object... msgExts) {
        super(response, errorCode, errorMsg, msgExts);
    }

    /**
     * Calls the parent's base constructor directly with writableStackTrace false, matching the
     * parent's own code-string constructor.
     */
    public IdempotencyException(String errorCodeStr, String errorMsg, Object... msgExts) {
        super(false, null, errorCodeStr, errorMsg, msgExts);
    }
}
