/*
 * Plain RuntimeException for utility code, outside the CommonBizException tree, so it carries no
 * error code, monitor level or formatted message.
 */
package com.ralrolia.saas.pos.common.exception;

/**
 * common util exception
 */
public class UtilCommonException extends RuntimeException {

	private static final long serialVersionUID = -9113885161394415893L;


	public UtilCommonException(String msg) {
		super(msg);
	}


	public UtilCommonException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public UtilCommonException(Throwable cause) {
		super(cause);
	}
}
