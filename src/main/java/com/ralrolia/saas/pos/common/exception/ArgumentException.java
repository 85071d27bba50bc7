/*
 * Signals bad input with ErrCodes.INVALID_PARAMETER unless the caller supplies its own code.
 * Messages are kept verbatim, and the cause and stack-trace flag are passed straight to
 * CommonBizException.
 */
package com.ralrolia.saas.pos.common.exception;

import com.ralrolia.saas.pos.common.error.ErrCodes;
import com.ralrolia.saas.pos.common.error.ErrorCode;

public class ArgumentException extends CommonBizException {
    public ArgumentException(String errorMsg) {
        super(ErrCodes.INVALID_PARAMETER, errorMsg);
    }

    public ArgumentException(String errorMsg, Throwable cause) {
        super(true, cause, ErrCodes.INVALID_PARAMETER, errorMsg);
    }

    public ArgumentException(String errorMsg, Throwable cause, boolean writableStackTrace) {
        super(writableStackTrace, cause, ErrCodes.INVALID_PARAMETER, errorMsg);
    }

    public ArgumentException(ErrorCode errorCode, String msg) {
        super(errorCode, msg);
    }

    /**
     * No message is set here, so getErrorMsg falls back to the error code's own message.
     */
    public ArgumentException(ErrorCode errorCode) {
        super(errorCode);
    }

}
