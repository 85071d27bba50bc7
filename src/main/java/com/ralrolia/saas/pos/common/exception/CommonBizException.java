package com.ralrolia.saas.pos.common.exception;

import com.ralrolia.saas.pos.common.enums.MonitorLevelEnum;
import com.ralrolia.saas.pos.common.error.ErrorCode;
import com.ralrolia.saas.pos.common.error.LevelErrorCode;

import java.text.MessageFormat;

/**
 * Runtime exception carrying either an ErrorCode or a raw code string, a message, a monitor level,
 * two half flags and an optional response object. A non-blank code string or message takes
 * priority over the ErrorCode's own.
 */
public class CommonBizException extends RuntimeException {

	private static final String EMPTY = "";

	private ErrorCode errorCode;

	private String errorCodeStr;

	private String errorMsg;

	private MonitorLevelEnum level;
	/**
	 * 是否半层异常
	 */
	private boolean halfError;

	private boolean halfMonitor;

	/**
	 * Extra object handed back with the exception. Only the constructors that take a response, or
	 * setResponse, fill it.
	 */
	private Object response;

	public CommonBizException(ErrorCode errorCode) {
		this(null, errorCode);
	}

	/**
	 * The level comes from the code only when it is a LevelErrorCode. Any other code, or null,
	 * gives ERROR.
	 */
	private void fillLevel(ErrorCode errorCode) {
		if (errorCode instanceof LevelErrorCode) {
			this.level = ((LevelErrorCode) errorCode).getLevel();
		} else {
			// default
			this.level = MonitorLevelEnum.ERROR;
		}
	}

	/**
	 * With no args, msg is returned untouched, so braces and quotes stay literal. With args it
	 * goes through MessageFormat: format("order {0} missing", "A7") gives "order A7 missing". A
	 * single quote must then be written as '', and numbers follow the default locale, so 1234 may
	 * become "1,234".
	 */
	private static String format(String msg, Object... args) {
		if (args == null || args.length == 0) {
			return msg;
		} else {
			return formatMessage(msg, args);
		}
	}

	/**
	 * A null pattern stays null, so getErrorMsg can still fall back to the ErrorCode's message.
	 */
	private static String formatMessage(String stringToFormat, Object[] args) {
		return stringToFormat == null || args == null || args.length == 0
				? stringToFormat
				: MessageFormat.format(stringToFormat, args);
	}

	/**
	 * Whitespace-only counts as empty, so "  " falls back just like null.
	 */
	private static boolean notEmptyString(String string) {
		return string != null && string.trim().length() > 0;
	}

	private static String defaultString(String string, String defaultString) {
		return string == null ? defaultString : string;
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}

	public String getErrorCodeStr() {
		// Order: non-blank errorCodeStr, then the ErrorCode's code, then null.
		if (notEmptyString(errorCodeStr)) {
			return errorCodeStr;
		}
		return errorCode != null ? errorCode.getCode() : null;
	}

	public String getErrorMsg() {
		if (notEmptyString(errorMsg)) {
			return errorMsg;
		}
		// "-" only when the message is blank and there is no ErrorCode.
		return errorCode != null ? errorCode.getMsg() : "-";
	}

	public MonitorLevelEnum getLevel() {
		// A null level, for example from an explicit-level constructor given null, reads as ERROR.
		if (null == level) {
			return MonitorLevelEnum.ERROR;
		}
		return level;
	}

	/**
	 * Never null. The Throwable message is always null here, so this rebuilds it from errorMsg or
	 * the ErrorCode.
	 */
	@Override
	public String getMessage() {
		return defaultString(getErrorMsg(), EMPTY);
	}

	public Object getResponse() {
		return response;
	}

	public boolean isHalfError() {
		return halfError;
	}

	public boolean isHalfMonitor() {
		return halfMonitor;
	}

	/**
	 * Level is not re-derived from the new code; it keeps the value set at construction.
	 */
	public void setErrorCode(ErrorCode errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorCodeStr(String errorCodeStr) {
		this.errorCodeStr = errorCodeStr;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setHalfError(boolean halfError) {
		this.halfError = halfError;
	}

	public void setHalfMonitor(boolean halfMonitor) {
		this.halfMonitor = halfMonitor;
	}

	public void setResponse(Object response) {
		this.response = response;
	}

	public CommonBizException(ErrorCode errorCode, String errorMsg) {
		this(null, errorCode, errorMsg);
	}

	public CommonBizException(ErrorCode errorCode, String errorMsg, MonitorLevelEnum level) {
		this(null, errorCode, errorMsg);
		// Replaces the level derived from errorCode. A null level here is reported as ERROR by
		// getLevel.
		this.level = level;
	}

	public CommonBizException(Throwable cause, ErrorCode errorCode) {
		this(true, cause, errorCode, null, new Object[0]);
	}

	public CommonBizException(ErrorCode errorCode, String msg, Object... args) {
		this(null, errorCode, msg, args);
	}

	/**
	 * Takes the writableStackTrace=false path, so no stack trace is captured.
	 */
	public CommonBizException(String errorCodeStr, String msg, Object... args) {
		this(false, null, errorCodeStr, msg, args);
	}

	public CommonBizException(boolean writableStackTrace, String errorCodeStr, String errorMsg) {
		this(writableStackTrace, null, errorCodeStr, errorMsg, new Object[0]);
	}


	/**
	 * @param errorCodeStr errorCode String
	 * @param errorMsg     exception message
	 * @param level        monitor level
	 */
	public CommonBizException(String errorCodeStr, String errorMsg, MonitorLevelEnum level) {
		// Unlike the (String, String, Object...) form, this one captures a stack trace.
		this(true, null, errorCodeStr, errorMsg, level, new Object[0]);
	}

	/**
	 * @param writableStackTrace writable stack trace flag
	 * @param errorCodeStr       errorCode String
	 * @param errorMsg           exception message
	 * @param level              monitor level
	 */
	public CommonBizException(boolean writableStackTrace, String errorCodeStr, String errorMsg,
	                          MonitorLevelEnum level) {
		this(writableStackTrace, null, errorCodeStr, errorMsg, level, new Object[0]);
	}

	public CommonBizException(boolean writableStackTrace, String errorCodeStr, String errorMsg, Object... args) {
		this(writableStackTrace, null, errorCodeStr, errorMsg, args);
	}

	public CommonBizException(Object response, ErrorCode errorCode, String errorMsg, Object... args) {
		this(null, response, errorCode, errorMsg, args);
	}

	public CommonBizException(Throwable cause, Object response, String errorCodeStr, String errorMsg,
	                          Object... args) {
		// Always captures a stack trace. The response is set after the chained constructor runs.
		this(true, cause, errorCodeStr, errorMsg, args);
		this.response = response;
	}

	public CommonBizException(Throwable cause, Object response, ErrorCode errorCode, String errorMsg, Object... args) {
		this(true, cause, errorCode, errorMsg, args);
		this.response = response;
	}

	/**
	 * @param writableStackTrace writable stack trace flag
	 * @param cause              cause Exception
	 * @param errorCode          errorInfo
	 * @param msg                exception message
	 * @param args               exception message args
	 */
	public CommonBizException(boolean writableStackTrace, Throwable cause, ErrorCode errorCode, String msg,
	                          Object... args) {
		// The message goes up as null because getMessage is overridden. Suppression stays enabled,
		// and writableStackTrace false skips stack capture.
		super(null, cause, true, writableStackTrace);
		this.errorCode = errorCode;
		this.errorMsg = format(msg, args);
		fillLevel(errorCode);
	}

	/**
	 * @param writableStackTrace writable stack trace flag
	 * @param cause              cause Exception
	 * @param errorCodeStr       errorCode String
	 * @param errorMsg           exception message
	 * @param args               exception message args
	 */
	public CommonBizException(boolean writableStackTrace, Throwable cause,
	                          String errorCodeStr, String errorMsg, Object... args) {
		super(null, cause, true, writableStackTrace);
		this.errorCodeStr = errorCodeStr;
		this.errorMsg = format(errorMsg, args);
		// Code-string constructors have no ErrorCode to read a level from, so the level is always
		// ERROR.
		this.fillLevel(null);
	}

	/**
	 * @param writableStackTrace writable stack trace flag
	 * @param cause              cause Exception
	 * @param errorCodeStr       errorCode String
	 * @param msg                exception message
	 * @param monitorLevel       monitor level
	 * @param args               exception message args
	 */
	public CommonBizException(boolean writableStackTrace, Throwable cause,
	                          String errorCodeStr, String msg, MonitorLevelEnum monitorLevel, Object... args) {
		super(null, cause, true, writableStackTrace);
		this.errorCodeStr = errorCodeStr;
		this.errorMsg = format(msg, args);
		// A null monitorLevel becomes ERROR.
		this.level = monitorLevel == null ? MonitorLevelEnum.ERROR : monitorLevel;
	}

	/**
	 * @param errorCode		errorInfo
	 * @param msg			exception message
	 * @param halfError		is half error flag
	 * @param halfMonitor	is half monitor flag
	 * @param args			exception message args
	 */
	public CommonBizException(ErrorCode errorCode, String msg, boolean halfError, boolean halfMonitor, Object... args) {
		this(true, null, errorCode, msg, halfError, halfMonitor, args);
	}

	/**
	 * @param errorCodeStr	error code String
	 * @param msg			exception message
	 * @param halfError		is half error flag
	 * @param halfMonitor	is half monitor flag
	 * @param args			exception message args
	 */
	public CommonBizException(String errorCodeStr, String msg, boolean halfError, boolean halfMonitor, Object... args) {
		// No stack trace: writableStackTrace is false.
		this(false, null, errorCodeStr, msg, halfError, halfMonitor, args);
	}

	/**
	 * @param writableStackTrace writable stack trace flag
	 * @param errorCodeStr	error code String
	 * @param errorMsg		exception message
	 * @param halfError		is half error flag
	 * @param halfMonitor	is half monitor flag
	 * @param args			exception message args
	 */
	public CommonBizException(boolean writableStackTrace, String errorCodeStr,
							  String errorMsg, boolean halfError, boolean halfMonitor, Object... args) {
		this(writableStackTrace, null, errorCodeStr, errorMsg, halfError, halfMonitor, args);
	}

	public CommonBizException(Object response, ErrorCode errorCode, String errorMsg, boolean halfError, boolean halfMonitor, Object... args) {
		this(null, response, errorCode, errorMsg, halfError, halfMonitor, args);
	}

	public CommonBizException(Throwable cause, Object response, ErrorCode errorCode,
							  String errorMsg, boolean halfError, boolean halfMonitor, Object... args) {
		this(true, cause, errorCode, errorMsg, halfError, halfMonitor, args);
		this.response = response;
	}

	public CommonBizException(boolean writableStackTrace, Throwable cause,
							  ErrorCode errorCode, String msg, boolean halfError, boolean halfMonitor, Object... args) {
		super(null, cause, true, writableStackTrace);
		this.errorCode = errorCode;
		this.errorMsg = format(msg, args);
		this.fillLevel(errorCode);
		this.halfError = halfError;
		this.halfMonitor = halfMonitor;
	}

	/**
	 * @param writableStackTrace writable stack trace flag
	 * @param cause cause Exception
	 * @param errorCodeStr errorCode String
	 * @param errorMsg errorMsg
	 * @param halfError is half error flag
	 * @param halfMonitor is half monitor flag
	 * @param args exception message args
	 */
	public CommonBizException(boolean writableStackTrace, Throwable cause,
							  String errorCodeStr, String errorMsg, boolean halfError, boolean halfMonitor, Object... args) {
		super(null, cause, true, writableStackTrace);
		this.errorCodeStr = errorCodeStr;
		this.errorMsg = format(errorMsg, args);
		this.fillLevel(null);
		this.halfError = halfError;
		this.halfMonitor = halfMonitor;
	}

	/**
	 * @param writableStackTrace writable stack trace flag
	 * @param cause cause Exception
	 * @param errorCodeStr errorCode String
	 * @param errorMsg exception message
	 * @param level monitor level
	 * @param halfError is half error flag
	 * @param halfMonitor is half monitor flag
	 * @param args exception message args
	 */
	public CommonBizException(boolean writableStackTrace, Throwable cause,
							  String errorCodeStr, String errorMsg, MonitorLevelEnum level, boolean halfError, boolean halfMonitor, Object... args) {
		super(null, cause, true, writableStackTrace);
		this.errorCodeStr = errorCodeStr;
		this.errorMsg = format(errorMsg, args);
		this.level = level == null ? MonitorLevelEnum.ERROR : level;
		this.halfMonitor = halfMonitor;
		this.halfError = halfError;
	}

	public CommonBizException(ErrorCode errorCode, boolean halfError, boolean halfMonitor) {
		// Chains through the cause overload with a null cause and no message, so getErrorMsg falls
		// back to the ErrorCode's message.
		this(null, errorCode, halfError, halfMonitor);
	}

	public CommonBizException(Throwable cause, ErrorCode errorCode, boolean halfError, boolean halfMonitor) {
		// Response stays null on this path; the half flags are kept.
		this(cause, null, errorCode, null, halfError, halfMonitor, new Object[0]);
	}

	public CommonBizException(ErrorCode errorCode, String msg, boolean halfError, boolean halfMonitor) {
		this(null, errorCode, msg, halfError, halfMonitor, new Object[0]);
	}

	public CommonBizException(ErrorCode errorCode, String msg, MonitorLevelEnum level, boolean halfError, boolean halfMonitor) {
		this(null, errorCode, msg, halfError, halfMonitor, new Object[0]);
		this.level = level;
	}

	public CommonBizException(String errorCodeStr, String errorMsg, MonitorLevelEnum level, boolean halfError,
	                          boolean halfMonitor) {
		this(true, null, errorCodeStr, errorMsg, level, halfError, halfMonitor, new Object[0]);
	}

	public CommonBizException(Object response, ErrorCode errorCode, String errorCodeStr, String errorMsg,
	                          Object... args) {
		this(null, response, errorCodeStr, errorMsg, args);
		this.errorCode = errorCode;
	}

}
