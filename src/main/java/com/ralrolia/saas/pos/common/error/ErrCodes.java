/*
 * Aliases typed as ErrorCode. INVALID_PARAMETER has the code "ILLEGAL_PARAMETER", not its own
 * name.
 */
package com.ralrolia.saas.pos.common.error;

/**
 * 基础错误码，与 CommonErrorCode 中的同一错误
 */
public interface ErrCodes {

    ErrorCode INVALID_PARAMETER = CommonErrorCode.ILLEGAL_PARAMETER;

    ErrorCode SYSTEM_ERROR = CommonErrorCode.SYSTEM_ERROR;

    ErrorCode SYSTEM_NOT_SUPPORTED = CommonErrorCode.SYSTEM_NOT_SUPPORTED;
}
