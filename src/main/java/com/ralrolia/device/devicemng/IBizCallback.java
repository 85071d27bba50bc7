package com.ralrolia.device.devicemng;

public interface IBizCallback<T> {
    /**
     * 成功返回处理
     *
     * @param bizResult 业务返回信息
     */
    void onSuccess(T bizResult);

    /**
     * 失败 错误处理
     *
     * @param bizErrorCode 错误码
     * @param bizErrorMsg  错误信息
     * @param exception    异常信息
     */
    void onError(String bizErrorCode, String bizErrorMsg, Throwable exception);
}
