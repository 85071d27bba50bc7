/*
 * JSON_TO_OBJECT_ERROR here is the enum constant itself, so comparing it with == to the
 * CommonErrorCode value is true.
 */
package com.ralrolia.saas.pos.common.error;

/**
 * 公共组件错误码，与 CommonErrorCode 中的同一错误
 */
public interface BaseCommonErrorCode {

    LevelErrorCode JSON_TO_OBJECT_ERROR = CommonErrorCode.JSON_TO_OBJECT_ERROR;
}
