/*
 * Duplicate-request failure built on CommonBizException. Besides the usual code and cause forms,
 * it can carry a response object, which can be read later through getResponse.
 */
package com.ralrolia.saas.pos.common.exception;

import com.ralrolia.saas.pos.common.error.ErrorCode;

public class IdempotencyException extends CommonBizException {

    private static final long serialVersionUID = 6577660443815985931L;

    public IdempotencyException(ErrorCode errorCode) {
        super(errorCode);
    }

    public IdempotencyException(Throwable cause, ErrorCode errorCode) {
        super(cause, errorCode);
    }

    public IdempotencyException(Object response, ErrorCode errorCode, String errorMsg, Object... args) {
        super(response, errorCode, errorMsg, args);
    }

    /**
     * This string-code form records no stack trace and leaves getErrorCode null.
     */
    public IdempotencyException(String errorCodeStr, String msg, Object... args) {
        super(errorCodeStr, msg, args);
    }
}
