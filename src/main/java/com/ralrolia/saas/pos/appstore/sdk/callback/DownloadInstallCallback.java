/*
 * Listener for combined download and install progress: integer state changes, a download
 * percentage, the saved package path on success, and per-app download or install results.
 */
package com.ralrolia.saas.pos.appstore.sdk.callback;

/**
 * 下载安装状态变化回调
 */
public interface DownloadInstallCallback {
    //常规状态
    int STATE_DOWNLOAD_NORMAL = DownloadInstallEnum.DOWNLOAD_NORMAL.getCode();

    //下载中
    int STATE_DOWNLOAD_DOWNLOADING = DownloadInstallEnum.DOWNLOAD_DOWNLOADING.getCode();
    //暂停下载
    int STATE_DOWNLOAD_PAUSE = DownloadInstallEnum.DOWNLOAD_PAUSE.getCode();
    //下载成功
    int STATE_DOWNLOAD_SUCCESS = DownloadInstallEnum.DOWNLOAD_SUCCESS.getCode();
    //下载失败
    int STATE_DOWNLOAD_FAILURE = DownloadInstallEnum.DOWNLOAD_FAILURE.getCode();

    //安装中
    int STATE_INSTALL_INSTALLING = DownloadInstallEnum.DOWNLOAD_INSTALLING.getCode();
    //安装成功
    int STATE_INSTALL_SUCCESS = DownloadInstallEnum.DOWNLOAD_INSTALL_SUCCESS.getCode();
    //安装失败
    int STATE_INSTALL_FAILURE = DownloadInstallEnum.DOWNLOAD_INSTALL_FAILURE.getCode();

    /**
     * 下载\安装状态变化回调
     *
     * @param state
     */
    void onDownloadStateChanged(int state);


    /**
     * 下载进度回调
     *
     * @param progress
     */
    void onDownloadProgressChanged(int progress);


    /**
     * 下载成功回调
     * 安装包存放路径
     *
     * @param appId
     * @param absolutePath
     */
    void onDownloadSuccess(String appId, String absolutePath);

    /**
     * 下载失败回调
     */
    void onDownloadFail(String appId, String errorMsg);

    /**
     * Install results are reported per app id only; unlike onDownloadFail, the failure callback
     * carries no message.
     */
    void onInstallSuccess(String appId);

    void onInstallFail(String appId);
}
