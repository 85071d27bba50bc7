/*
 * Business-validation exception. The message-only constructors default the code to
 * CommonErrorCode.ILLEGAL_PARAMETER, and the others take the caller's ErrorCode, optional cause
 * and MessageFormat arguments, then delegate to CommonBizException.
 */
package com.ralrolia.saas.hall.common.exception;

import com.ralrolia.saas.hall.common.error.CommonErrorCode;
import com.ralrolia.saas.hall.common.error.ErrorCode;

/**
 * 业务校验错误
 *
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
     * No arguments are passed on, so errorMsg is stored verbatim and braces in it are not treated
     * as MessageFormat placeholders.
     */
    public BizValidateException(String errorMsg) {
        super(CommonErrorCode.ILLEGAL_PARAMETER, errorMsg);
    }

    public BizValidateException(Throwable cause, String errorMsg) {
        super(cause, CommonErrorCode.ILLEGAL_PARAMETER, errorMsg);
    }

    public BizValidateException(ErrorCode errorCode, String errorMsg, Object... msgExts) {
        super(errorCode, errorMsg, msgExts);
    }

    public BizValidateException(Throwable cause, ErrorCode errorCode, String errorMsg, Object... msgExts) {
        super(cause, errorCode, errorMsg, msgExts);
    }

}
