package com.ralrolia.saas.pos.appstore.sdk.callback;

import androidx.annotation.Keep;

/**
 * 业务回调类
 */
@Keep
public interface BizCallback<T> {

    /**
     * 请求失败回调
     *
     * @param errorCode
     * @param errorMsg
     * @param throwable
     */
    void onFailure(String errorCode, String errorMsg, Throwable throwable);

    /**
     * 请求成功回调
     *
     * @param t
     */
    void onSuccess(T t);
}
