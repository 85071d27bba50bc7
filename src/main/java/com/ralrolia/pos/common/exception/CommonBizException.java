/*
 * Base runtime exception that carries an ErrorCode or a raw code string, a message, and an
 * optional response object. Every constructor funnels into one of two boolean-first constructors.
 * These pass a null message to RuntimeException, so the text seen by callers comes from the
 * getMessage override, which joins the resolved code and message. Messages are expanded with
 * MessageFormat only when arguments are given. Constructors without a boolean pass true as the
 * last argument, so they record stack traces; the code-string constructor passes false, so it does
 * not.
 */
package com.ralrolia.pos.common.exception;

import com.ralrolia.saas.hall.common.error.ErrorCode;

import java.text.MessageFormat;

import org.apache.commons.lang3.StringUtils;

/**
 * 业务异常基类
 *
 */
public class CommonBizException extends RuntimeException {

    /**
     * The typed code, used only when errorCodeStr is blank.
     */
    private ErrorCode errorCode;
    /**
     * The raw code string, which takes priority over errorCode in getErrorCodeStr.
     */
    private String errorCodeStr;

    /**
     * The formatted message, which takes priority over the ErrorCode's own message.
     */
    private String errorMsg;

    /**
     * Optional payload attached by throwers and read back through getResponse; only the
     * response-taking constructors and setResponse fill it.
     */
    private Object response;

    public CommonBizException(ErrorCode errorCode) {
        this(null, errorCode);
    }

    private static String format(String format, Object... args) {
        // Returns format unchanged for null or empty args, so messages without arguments skip
        // MessageFormat and keep their braces and quotes literal.
        return args == null || args.length == 0 ? format : formatMessage(format, args);
    }

    private static String formatMessage(String message, Object[] args) {
        if (message == null || args == null || args.length == 0) {
            return message;
        }
        return MessageFormat.format(message, args);
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorCodeStr() {
        if (StringUtils.isNotBlank(this.errorCodeStr)) {
            return this.errorCodeStr;
        }
        if (this.errorCode != null) {
            return this.errorCode.getCode();
        }
        return null;
    }

    public String getErrorMsg() {
        if (StringUtils.isNotBlank(errorMsg)) {
            return errorMsg;
        }
        // The fallback order is the explicit message, then the code's message, then "-". When both
        // are missing, getMessage yields "null,-".
        return errorCode != null ? errorCode.getMsg() : "-";
    }

    @Override
    public String getMessage() {
        // Built on every call from the resolution above. With code "E100" and message "stock
        // empty" it reads "E100,stock empty".
        return getErrorCodeStr() + "," + getErrorMsg();
    }

    public Object getResponse() {
        return response;
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorCodeStr(String errorCodeStr) {
        this.errorCodeStr = errorCodeStr;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public CommonBizException(Throwable cause, ErrorCode errorCode) {
        // Passes an empty array so format returns the null message untouched, and getErrorMsg then
        // falls back to the code's message.
        this(cause, errorCode, null, new Object[0]);
    }

    public CommonBizException(ErrorCode errorCode, String logMessage, Object... args) {
        this(null, errorCode, logMessage, args);
    }

    public CommonBizException(String errorCodeStr, String logMessage, Object... args) {
        // Passing false here suppresses the stack trace for code-string exceptions.
        this(false, null, errorCodeStr, logMessage, args);
    }


    public CommonBizException(Object response, ErrorCode errorCode, String logMessage, Object... args) {
        this(null, response, errorCode, logMessage, args);
    }

    public CommonBizException(Throwable cause, ErrorCode errorCode, String logMessage, Object... args) {
        this(cause, null, errorCode, logMessage, args);
    }

    public CommonBizException(Throwable cause, Object response, ErrorCode errorCode, String logMessage, Object... args) {
        this(true, cause, errorCode, logMessage, args);
        // Set after delegation because the delegated constructor has no response parameter.
        this.response=response;
    }

    public CommonBizException(boolean enableSuppression, Throwable cause, ErrorCode errorCode, String logMessage, Object... args) {
        // the flag is passed on as writableStackTrace; suppression is always enabled
        super(null, cause, true, enableSuppression);
        this.errorCode = errorCode;
        this.errorMsg = format(logMessage, args);
    }

    public CommonBizException(boolean enableSuppression, Throwable cause, String errorCodeStr, String logMessage, Object... args) {
        super(null, cause, true, enableSuppression);
        this.errorCodeStr = errorCodeStr;
        this.errorMsg = format(logMessage, args);
    }
}
