package com.ralrolia.saas.hall.common.error;

/**
 * Contract for an error: a code plus a readable message.
 */
public interface ErrorCode {
    /**
     * 错误码.
     *
     * @return 错误码
     */
    String getCode();

    /**
     * 错误信息.
     *
     * @return 信息
     */
    String getMsg();
}
