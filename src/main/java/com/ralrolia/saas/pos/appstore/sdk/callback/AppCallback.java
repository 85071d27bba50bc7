package com.ralrolia.saas.pos.appstore.sdk.callback;

import androidx.annotation.Keep;

/**
 * Delivers a request's outcome either as a typed value or as an error message.
 */
@Keep
public interface AppCallback<T> {

    /**
     * 请求成功回调
     *
     * @param t
     */
    void onSuccess(T t);

    /**
     * 请求失败回调
     *
     * @param errorMsg
     */
    void onFailure(String errorMsg);
}
