/*
 * Business exception whose constructors hand the code, the cause, or a MessageFormat pattern with
 * its args straight to CommonBizException.
 */
package com.ralrolia.saas.pos.common.exception;

import com.ralrolia.saas.pos.common.error.ErrorCode;

public class BizRetryException extends CommonBizException {

  public BizRetryException(ErrorCode errorCode) {
    super(errorCode);
  }

  public BizRetryException(Throwable t, ErrorCode errorCode) {
    super(t, errorCode);
  }


  public BizRetryException(ErrorCode errorCode, String msg, Object... args) {
    super(errorCode, msg, args);
  }
}
