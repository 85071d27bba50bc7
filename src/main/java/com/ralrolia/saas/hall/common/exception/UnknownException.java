/*
 * Exception for unclassified errors that always carries CommonErrorCode.SYSTEM_ERROR and takes
 * only the message text, an optional cause and an optional choice to skip capturing the stack
 * trace.
 */
package com.ralrolia.saas.hall.common.exception;

import com.ralrolia.saas.hall.common.error.CommonErrorCode;

/**
 * 未知类型的错误类
 *
 *
 */
public class UnknownException extends CommonBizException {

    public UnknownException(String message) {
        super(CommonErrorCode.SYSTEM_ERROR, message);
    }

    public UnknownException(String message, Throwable cause) {
        super(cause, CommonErrorCode.SYSTEM_ERROR, message);
    }

    /**
     * Passing false for writableStackTrace skips capturing a stack trace; the other two
     * constructors always capture one.
     */
    public UnknownException(String message, Throwable cause, boolean writableStackTrace) {
        super(writableStackTrace, cause, CommonErrorCode.SYSTEM_ERROR, message);
    }

}
