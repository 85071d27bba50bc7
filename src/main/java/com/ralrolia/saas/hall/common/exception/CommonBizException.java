/*
 * Runtime exception that carries either an ErrorCode object or a plain code string, plus a message
 * that goes through MessageFormat only when arguments are supplied. Every constructor funnels into
 * one of the last two, which pass a null message to RuntimeException, enable suppression and let
 * the caller decide whether a stack trace is captured. The getters fall back from the explicit
 * code string or message to the ErrorCode's own values, and getMessage joins the two.
 */
package com.ralrolia.saas.hall.common.exception;

import com.ralrolia.saas.hall.common.error.ErrorCode;

import java.text.MessageFormat;

import org.apache.commons.lang3.StringUtils;

/**
 * Business Exception
 *
 */
public class CommonBizException extends RuntimeException {


    /**
     * Stays null when an exception is built from a code string; getErrorCodeStr and getErrorMsg
     * then have nothing to fall back to.
     */
    private ErrorCode errorCode;
    private String errorMsg;

    private String errorCodeStr;

    /**
     * Optional payload, filled only by the response-taking constructors or setResponse.
     */
    private Object response;

    public CommonBizException(ErrorCode errorCode) {
        this(null, errorCode);
    }

    public CommonBizException(Throwable cause, ErrorCode errorCode) {
        // With errorMsg null, getErrorMsg later returns the ErrorCode's own message.
        this(cause, errorCode, null);
    }

    public CommonBizException(ErrorCode errorCode, String errorMsg, Object... msgExts) {
        // The cast makes the Throwable-first overload explicit rather than the one whose first
        // parameter is an Object response.
        this((Throwable) null, errorCode, errorMsg, msgExts);
    }

    public CommonBizException(String errorCodeStr, String errorMsg, Object... msgExts) {
        // The code-string path captures no stack trace and leaves errorCode null.
        this(false, null, errorCodeStr, errorMsg, msgExts);
    }

    public CommonBizException(Object response, ErrorCode errorCode, String errorMsg, Object... msgExts) {
        this(null, response, errorCode, errorMsg, msgExts);
    }

    public CommonBizException(Throwable cause, ErrorCode errorCode, String errorMsg, Object... msgExts) {
        this(cause, null, errorCode, errorMsg, msgExts);
    }

    public CommonBizException(Throwable cause, Object response, ErrorCode errorCode, String errorMsg, Object... msgExts) {
        // This chain always captures a stack trace; response is assigned afterwards because the
        // this(...) call has to come first.
        this(true, cause, errorCode, errorMsg, msgExts);
        this.response = response;
    }

    public CommonBizException(boolean writableStackTrace, Throwable cause, ErrorCode errorCode, String errorMsg,
            Object... msgExts) {
        // A null message is passed because getMessage is overridden to build the text from the
        // code and message fields.
        super(null, cause, true, writableStackTrace);
        this.errorCode = errorCode;
        this.errorMsg = format(errorMsg, msgExts);
    }

    public CommonBizException(boolean writableStackTrace, Throwable cause, String errorCodeStr, String errorMsg,
                              Object... msgExts) {
        super(null, cause, true, writableStackTrace);
        this.errorCodeStr = errorCodeStr;
        this.errorMsg = format(errorMsg, msgExts);
    }

    /**
     * format message
     *
     * @param message
     * @param args
     * @return
     */
    private static String format(String message, Object... args) {
        // Without arguments the text is kept verbatim, so braces in a plain message are not
        // interpreted; with arguments, "order {0} failed" and 42 give "order 42 failed".
        return (args == null || args.length == 0) ? message : formatMessage(message, args);
    }

    /**
     * Creates a formatted description string for a given message pattern and
     * arguments.
     *
     * @param pattern a {@link java.text.MessageFormat} message pattern
     * @param args arguments matching the message pattern
     * @return a formatted message string
     */
    private static String formatMessage(String pattern, Object[] args) {
        if (pattern == null || args == null || args.length == 0) {
            return pattern;
        }
        return MessageFormat.format(pattern, args);
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorCodeStr() {
    	// A blank code string counts as absent, so the ErrorCode's code is used, then null.
    	if(StringUtils.isNotBlank(errorCodeStr)) {
    		return errorCodeStr;
    	}
        return errorCode != null ? errorCode.getCode() : null;
    }

    public String getErrorMsg() {
    	// A blank message falls back to the ErrorCode's message, and to "-" when there is no
    	// ErrorCode.
    	if(StringUtils.isNotBlank(errorMsg)) {
    		return errorMsg;
    	}
        return errorCode != null ? errorCode.getMsg() : "-";
    }

    @Override
    public String getMessage() {
        // Joined with a full-width comma; when no code exists at all, the text starts with "null".
        return getErrorCodeStr() + "，" + getErrorMsg();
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
}
