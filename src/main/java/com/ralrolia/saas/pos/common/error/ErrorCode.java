/*
 * An error code and a readable message, with no monitoring level.
 */
package com.ralrolia.saas.pos.common.error;

/**
 * 错误码：编码加可读信息
 */
public interface ErrorCode {

    String getCode();

    String getMsg();
}
