/*
 * Callbacks that a download reports into, each taking the task's package string first: completion
 * with an update flag, the finished file path and MD5, an error code and message, and progress.
 */
package com.ralrolia.saas.pos.appstore.sdk.able;

public interface IAppDownloadProcess {

    void processDownloadCompleted(String downloadTaskAppPKG, boolean isUpdateDownloadInfoSuccess);

    void processDownloadTaskFinished(String downloadTaskAppPKG, String targetTaskApkOrPatchFilePath, String targetTaskApkOrPatchMd5);

    void processDownloadError(String downloadTaskAppPKG, int code, String msg);

    void processDownloadProgress(String downloadTaskAppPKG, int progress);
}
