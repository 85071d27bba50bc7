/*
 * Parameter-error exception that always carries CommonErrorCode.ILLEGAL_PARAMETER and takes only
 * the message text, an optional cause and an optional choice to skip capturing the stack trace.
 */
package com.ralrolia.saas.hall.common.exception;

import com.ralrolia.saas.hall.common.error.CommonErrorCode;

/**
 * 参数错误类
 *
 *
 */
public class ArgumentException extends CommonBizException {

    public ArgumentException(String message) {
        super(CommonErrorCode.ILLEGAL_PARAMETER, message);
    }

    public ArgumentException(String message, Throwable cause) {
        super(cause, CommonErrorCode.ILLEGAL_PARAMETER, message);
    }

    /**
     * Passing false for writableStackTrace skips capturing a stack trace; the other two
     * constructors always capture one.
     */
    public ArgumentException(String message, Throwable cause, boolean writableStackTrace) {
        super(writableStackTrace, cause, CommonErrorCode.ILLEGAL_PARAMETER, message);
    }

}
