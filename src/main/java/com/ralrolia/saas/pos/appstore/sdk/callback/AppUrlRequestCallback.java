/*
 * Receives the result of asking for an app's download link: on success the app info with its list
 * of relied-on apps and versions, on failure the app name, local version and cause.
 */
package com.ralrolia.saas.pos.appstore.sdk.callback;

import androidx.annotation.Keep;

import com.ralrolia.saas.pos.appstore.sdk.bean.AppInfo;
import com.ralrolia.saas.pos.appstore.sdk.http.resp.CheckAppNewVersionResp;

import java.util.List;

/**
 * 传入应用信息请求下载链接的回调类
 */
@Keep
public interface AppUrlRequestCallback {

    void onSuccess(AppInfo appInfo, List<CheckAppNewVersionResp.ReliedAppAndVersionDTO> reliedAppAndVersions);

    void onFailure(String appName, String appLocalVer, Throwable throwable);
}
