/*
 * Receives install events for one app: a start signal, then either the completed dependency entity
 * or a failure with its cause.
 */
package com.ralrolia.saas.pos.appstore.sdk.callback;

import androidx.annotation.Keep;

import com.ralrolia.saas.pos.appstore.sdk.bean.ReliedEntity;

/**
 * 应用安装回调类
 */
@Keep
public interface AppInstallCallback {

    void onStarted();

    void onCompleted(ReliedEntity completeJson);

    void onFailure(String appName, String appLocalVer, Throwable throwable);
}
