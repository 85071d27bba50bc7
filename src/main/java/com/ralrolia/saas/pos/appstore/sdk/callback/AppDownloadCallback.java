/*
 * Receives download events for one app: a start signal, progress as a percentage for a local
 * version, then either the completed dependency entity or a failure with its cause.
 */
package com.ralrolia.saas.pos.appstore.sdk.callback;

import androidx.annotation.Keep;

import com.ralrolia.saas.pos.appstore.sdk.bean.ReliedEntity;

/**
 * 应用下载回调类
 */
@Keep
public interface AppDownloadCallback {

    void onStarted();

    void onProgress(String appLocalVer, int percentage);

    void onCompleted(ReliedEntity completeJson);

    void onFailure(String appName, String appLocalVer, Throwable throwable);
}
