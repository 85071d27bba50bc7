/*
 * Marks errors to be retried and adds no state of its own. Each constructor passes the caller's
 * ErrorCode, optional cause and optional MessageFormat arguments straight to CommonBizException.
 */
package com.ralrolia.saas.hall.common.exception;

import com.ralrolia.saas.hall.common.error.ErrorCode;

/**
 * 需要重试的错误类型
 * 
 *
 */
public class BizRetryException extends CommonBizException {

    public BizRetryException(ErrorCode errorCode) {
        super(errorCode);
    }

    public BizRetryException(Throwable cause, ErrorCode errorCode) {
        super(cause, errorCode);
    }

    public BizRetryException(ErrorCode errorCode, String errorMsg, Object... msgExts) {
        super(errorCode, errorMsg, msgExts);
    }

}
