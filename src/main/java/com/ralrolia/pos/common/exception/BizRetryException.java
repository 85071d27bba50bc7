/*
 * Marks failures the caller may retry, carrying any ErrorCode. It adds no state, so it can be told
 * apart only by its type.
 */
package com.ralrolia.pos.common.exception;

import com.ralrolia.saas.hall.common.error.ErrorCode;

/**
 * 业务重试异常
 *
 */
public class BizRetryException extends CommonBizException {

    public BizRetryException(ErrorCode errorCode) {
        super(errorCode);
    }

    public BizRetryException(Throwable cause, ErrorCode errorCode) {
        super(cause, errorCode);
    }

    /**
     * When args are given, message is expanded with MessageFormat; when none are given, it is
     * stored as is.
     */
    public BizRetryException(ErrorCode errorCode, String message, Object... args) {
        super(errorCode, message, args);
    }

}
