/*
 * Contract for a releasable downloader: setters supply the target directory, the patch support
 * flag and a result callback, downloadApplication starts work for one AppInfo plus its relied
 * apps, and cancelDownloadTask stops it.
 */
package com.ralrolia.saas.pos.appstore.sdk.able;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ralrolia.saas.pos.appstore.sdk.IReleasable;
import com.ralrolia.saas.pos.appstore.sdk.bean.AppInfo;
import com.ralrolia.saas.pos.appstore.sdk.callback.AppDownloadCallback;
import com.ralrolia.saas.pos.appstore.sdk.http.resp.CheckAppNewVersionResp;

import java.util.List;

@Keep
public interface IAppDownloadable extends IReleasable {

    /**
     * 取消下载任务
     */
    void cancelDownloadTask();

    void setDownloadDirPath(String untilDirPath);

    void downloadApplication(@NonNull AppInfo app, List<CheckAppNewVersionResp.ReliedAppAndVersionDTO> reliedApps);

    void setSupportPatchable(boolean isSupportPatchable);

    void setAppDownloadCallback(AppDownloadCallback appDownloadCallback);
}
