/*
 * Validation failure built on CommonBizException. Constructors without an ErrorCode fall back to
 * ErrCodes.INVALID_PARAMETER. The others pass the code, cause, half-error and half-monitor flags
 * and message args through unchanged.
 */
package com.ralrolia.saas.pos.common.exception;

import com.ralrolia.saas.pos.common.error.ErrCodes;
import com.ralrolia.saas.pos.common.error.ErrorCode;

public class BizValidateException extends CommonBizException {

  private static final long serialVersionUID = 8593003416365231489L;

  public BizValidateException(ErrorCode errorCode) {
    super(errorCode);
  }

  public BizValidateException(Throwable t, ErrorCode errorCode) {
    super(t, errorCode);
  }

  public BizValidateException(String msg) {
    super(ErrCodes.INVALID_PARAMETER, msg);
  }

  public BizValidateException(Throwable t, String msg) {
    super(true, t, ErrCodes.INVALID_PARAMETER, msg);
  }

  /**
   * No message is set here, so getErrorMsg reports the error code's own message.
   */
  public BizValidateException(ErrorCode errorCode, boolean halfError, boolean halfMonitor) {
    super(errorCode, halfError, halfMonitor);
  }

  public BizValidateException(Throwable t, ErrorCode errorCode, boolean halfError,
      boolean halfMonitor) {
    super(t, errorCode, halfError, halfMonitor);
  }

  public BizValidateException(String msg, boolean halfError, boolean halfMonitor) {
    super(ErrCodes.INVALID_PARAMETER, msg, halfError, halfMonitor);
  }

  /**
   * The explicit empty array keeps msg out of MessageFormat, so any braces in it stay literal.
   */
  public BizValidateException(Throwable t, String msg, boolean halfError, boolean halfMonitor) {
    super(true, t, ErrCodes.INVALID_PARAMETER, msg, halfError, halfMonitor, new Object[0]);
  }

  /**
   * A non-empty args turns msg into a MessageFormat pattern, e.g. "limit {0}" with 5 gives "limit
   * 5".
   */
  public BizValidateException(ErrorCode errorCode, String msg, Object... args) {
    super(errorCode, msg, args);
  }

  public BizValidateException(Throwable t, ErrorCode errorCode, String msg, Object... args) {
    super(true, t, errorCode, msg, args);
  }

}
