/*
 * Unexpected failure tagged with ErrCodes.SYSTEM_ERROR. The message is stored unformatted, and the
 * third form lets a caller skip stack-trace capture by passing false.
 */
package com.ralrolia.saas.pos.common.exception;

import com.ralrolia.saas.pos.common.error.ErrCodes;

public class UnknownException extends CommonBizException {

  public UnknownException(String errorMsg) {
    super(ErrCodes.SYSTEM_ERROR, errorMsg);
  }

  public UnknownException(String errorMsg, Throwable cause) {
    super(true, cause, ErrCodes.SYSTEM_ERROR, errorMsg);
  }

  public UnknownException(String errorMsg, Throwable cause, boolean writableStackTrace) {
    super(writableStackTrace, cause, ErrCodes.SYSTEM_ERROR, errorMsg);
  }

}
