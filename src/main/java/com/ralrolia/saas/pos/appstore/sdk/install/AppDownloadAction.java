/*
 * Downloads a host app's APK together with the APKs of the apps it relies on, then reports the
 * local file paths through an AppDownloadCallback. A run starts in downloadApplication, which
 * either uses the given app info directly or first passes an activation check and a URL request.
 * It then goes through checkParamAndDownloadApplication, which validates the input, reuses files
 * already on disk whose MD5 matches, checks disk space, resets the per-run counters and starts
 * either one merged task or one task per app through AppDownloadManager. The manager reports back
 * through the IAppDownloadProcess methods on this same instance, which record file paths in the
 * shared ReliedEntity, count completions and stop everything on the first error.
 */
package com.ralrolia.saas.pos.appstore.sdk.install;

import downloader.DownloadManager;
import downloader.DownloadTask;
import downloader.RequestSettings;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.saas.pos.appstore.sdk.able.IAppDownloadProcess;
import com.ralrolia.saas.pos.appstore.sdk.able.IAppDownloadable;
import com.ralrolia.saas.pos.appstore.sdk.able.IConsumer;
import com.ralrolia.saas.pos.appstore.sdk.able.ISupplier;
import com.ralrolia.saas.pos.appstore.sdk.bean.AppInfo;
import com.ralrolia.saas.pos.appstore.sdk.bean.ReliedEntity;
import com.ralrolia.saas.pos.appstore.sdk.callback.AppCallback;
import com.ralrolia.saas.pos.appstore.sdk.callback.AppDownloadCallback;
import com.ralrolia.saas.pos.appstore.sdk.callback.AppUrlRequestCallback;
import com.ralrolia.saas.pos.appstore.sdk.error.ErrorCodeEnum;
import com.ralrolia.saas.pos.appstore.sdk.export.AppStoreSDKManager;
import com.ralrolia.saas.pos.appstore.sdk.http.resp.CheckAppNewVersionResp.ReliedAppAndVersionDTO;
import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil;
import com.ralrolia.saas.pos.appstore.sdk.utils.FileMd5Utils;
import com.ralrolia.saas.pos.appstore.sdk.utils.SunfirePointKt;
import com.ralrolia.saas.pos.appstore.sdk.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance both starts downloads and receives their events, because it passes itself as the
 * process handler to AppDownloadManager.startDownload. All per-run state lives in fields that
 * checkParamAndDownloadApplication resets at the start of each run.
 */
public class AppDownloadAction implements IAppDownloadable, IAppDownloadProcess {

    private static final String TAG = "AppDownloadAction";

    /**
     * Guards the increments of the two counters, since volatile makes reads visible but does not
     * make ++ atomic.
     */
    private final Object syncObj = new Object();
    private final Context context;
    private final AppStoreSDKManager sdkManager;
    /**
     * Result handed to onCompleted. It is replaced at the start of each run and then filled by
     * maybeDownloadedReliedApp, perfectReliedEntity, maybeDownloadedMasterApp and
     * processDownloadTaskFinished, in that order.
     */
    private ReliedEntity reliedResult;
    /**
     * May be null; every callback helper checks it before use, and doRelease sets it back to null.
     */
    private AppDownloadCallback callback;
    /**
     * When non-empty, replaces the default download directory in checkDownloadPath.
     */
    private String downloadDirPath;
    /**
     * Counts completion events that carry a non-empty target; processDownloadCompleted compares it
     * with downloadTaskSize.
     */
    private volatile int downloadCompletedCount = 0;
    /**
     * Set by the first error; while true, processDownloadCompleted reports no success.
     */
    private volatile boolean isDownloadError = false;
    /**
     * Caps failure reporting at one per run.
     */
    private volatile int downloadErrCount = 0;
    /**
     * Number of per-app tasks accepted by AppDownloadManager (taskId >= 0). It stays 0 in merged
     * mode, so there completion can only be reported through the empty-target branch of
     * processDownloadCompleted.
     */
    private int downloadTaskSize = 0;

    public AppDownloadAction(@NonNull Context context, @NonNull AppStoreSDKManager manager) {
        this.context = context;
        this.sdkManager = manager;
    }

    private void callbackCompleted(@NonNull ReliedEntity entity) {
        if (callback != null) {
            callback.onCompleted(entity);
        }
    }

    private void callbackFailure(String errCode) {
        callbackFailure(errCode, null);
    }

    private void callbackFailure(String errCode, String errMsg) {
        // A null error code is reported as "UNKNOWN" so listeners always receive a non-null code.
        callbackFailure(errCode != null ? errCode : "UNKNOWN", errMsg, null);
    }

    /**
     * Maps the downloader's numeric failure code onto an SDK error code and passes the message
     * through with no throwable. For example, code -21 becomes the disk-space code, -15 or -18
     * becomes the MD5 error code, and any other value, such as -3, becomes the generic download
     * error.
     */
    private void callbackFailureWrap(int code, String message) {
        String errCode;
        if (code == -21) {
            errCode = ErrorCodeEnum.APPSTORE_DISK_SPACE_NOT_ENOUGH.getCode();
        } else if (code == -15 || code == -18) {
            errCode = ErrorCodeEnum.APPSTORE_DOWNLOAD_FILE_MD5_ERROR.getCode();
        } else {
            errCode = ErrorCodeEnum.APPSTORE_DOWNLOAD_APP_ERROR.getCode();
        }
        callbackFailure(errCode, message);
    }

    private void callbackFailure(@NonNull ErrorCodeEnum errorCode) {
        callbackFailure(errorCode, null);
    }

    private void callbackFailure(String errCode, String errMsg, Throwable throwable) {
        if (callback != null) {
            callback.onFailure(errCode, errMsg, throwable);
        }
    }

    /**
     * Uses the enum's own description as the message text.
     */
    private void callbackFailure(@NonNull ErrorCodeEnum errorCode, Throwable throwable) {
        if (callback != null) {
            callback.onFailure(errorCode.getCode(), errorCode.getDesc(), throwable);
        }
    }

    private void callbackStarted() {
        if (callback != null) {
            callback.onStarted();
        }
    }

    /**
     * Runs only after activation succeeds. An invalid host entry is reported inside
     * isUnlawfulMasterApplication, so this method just returns. Otherwise it asks
     * AppUrlRequestAction for download URLs using the device and shop ids from the activation
     * info. The run continues asynchronously with the app info and relied list returned by that
     * request, not the ones passed in.
     */
    private void checkOrRequestAppDownloadUrl(@NonNull ActivationInfo activationInfo,
                                              @NonNull AppInfo appInfo,
                                              List<ReliedAppAndVersionDTO> reliedApps) {
        if (isUnlawfulMasterApplication(appInfo)) {
            return;
        }
        AppUrlRequestAction action = new AppUrlRequestAction(sdkManager);
        action.setDeviceId(activationInfo.getDeviceId());
        action.setShopId(activationInfo.getShopId());
        action.setReliedApps(reliedApps);
        action.setAppInfo(appInfo);
        action.setAppUrlRequestCallback(new AppUrlRequestCallback() {
            @Override
            public void onFailure(String errCode, String errMsg, Throwable throwable) {
                LogUtil.i(TAG, "checkOrRequestAppDownloadUrl-onFailure: "
                        + errCode + ", message: " + errMsg + "\uff0cThrowable: " + throwable.getMessage());
                throwable.printStackTrace();
                callbackFailure(errCode, errMsg, throwable);
            }

            @Override
            public void onSuccess(AppInfo updateAppInfo, List<ReliedAppAndVersionDTO> dtoList) {
                LogUtil.i(TAG, "checkOrRequestAppDownloadUrl-onSuccess: "
                        + updateAppInfo + ", ReliedApp: " + dtoList);
                // The updated info from the server drives the rest of the run, including URLs, MD5
                // values and sizes.
                checkParamAndDownloadApplication(updateAppInfo, dtoList);
            }
        });
        action.requestAppDownloadUrl();
    }

    /**
     * Validates the relied apps, totals the sizes, resets state and dispatches the work. The order
     * of steps matters: the disk check and the counter reset happen only after every relied entry
     * has passed validation. One relied entry that lacks a name, package or URL aborts the whole
     * run with the generic download error, even after earlier entries were already put in the URL
     * map.
     */
    private void checkParamAndDownloadApplication(@NonNull AppInfo appInfo,
                                                  List<ReliedAppAndVersionDTO> reliedApps) {
        // Reset the download result
        reliedResult = new ReliedEntity();
        // Validate the relied apps and sum up the file sizes
        long filesSize = appInfo.size;
        List<ReliedAppAndVersionDTO> needDownloadReliedApps = new ArrayList<>();
        if (reliedApps != null && !reliedApps.isEmpty()) {
            // The map is sized to the list with load factor 1.0, so it holds that many entries
            // without rehashing. Keys join package and version code with no separator, e.g.
            // "com.a.b" + 12 gives "com.a.b12", the same form used for download targets.
            reliedResult.setChildUrlMap(new HashMap<>(reliedApps.size(), 1.0f));
            for (ReliedAppAndVersionDTO dto : reliedApps) {
                if (!TextUtils.isEmpty(dto.appName) && !TextUtils.isEmpty(dto.packageName)
                        && !TextUtils.isEmpty(dto.apkUrl)) {
                    reliedResult.getChildUrlMap().put(dto.packageName + dto.appVersionCode, dto.apkUrl);
                    filesSize += dto.size;
                    // A relied app whose file is already on disk with a matching MD5 gets its path
                    // recorded here and is left out of the download list.
                    if (!maybeDownloadedReliedApp(reliedResult, dto)) {
                        needDownloadReliedApps.add(dto);
                    }
                } else {
                    LogUtil.i(TAG, "downloadApplication ReliedApp is Unlawful, MasterApp: "
                            + appInfo.appPackage + ", ReliedApp\uff1a" + dto, true);
                    ErrorCodeEnum error = ErrorCodeEnum.APPSTORE_DOWNLOAD_APP_ERROR;
                    SunfirePointKt.sunfireReport(error, "N",
                            "downloadApplication, \u7ed1\u5b9a\u5e94\u7528\u4fe1\u606f\u4e0d\u5408\u6cd5: " + dto);
                    callbackFailure(error);
                    return;
                }
            }
        } else {
            reliedResult.setChildUrlMap(new HashMap<>(1, 1.0f));
        }
        // Check disk capacity
        ErrorCodeEnum errorEnum = sdkManager.checkDeviceDiskCapacity(3, filesSize, true);
        if (errorEnum != null) {
            callbackFailure(errorEnum);
            return;
        }
        // Clear the error flag and the counters of any earlier run
        isDownloadError = false;
        synchronized (syncObj) {
            downloadCompletedCount = 0;
            downloadErrCount = 0;
        }
        downloadTaskSize = 0;
        // Fill in the download result
        perfectReliedEntity(appInfo, reliedApps);
        // Validation passed, dispatch the download tasks
        dispatchDownloadTaskOrCompleted(appInfo, needDownloadReliedApps);
    }

    /**
     * Builds one file entry whose target is "package-version", e.g. "com.a.b-12". MD5 and size are
     * set only when they are non-empty or positive; otherwise the RequestSettings defaults stay in
     * place.
     */
    public static RequestSettings createDownloadItem(String url, String appName, String md5,
                                                     long size, String packageName, int version) {
        RequestSettings item = new RequestSettings();
        item.target = packageName + "-" + version;
        item.url = url;
        if (!TextUtils.isEmpty(md5)) {
            item.md5 = md5;
        }
        if (size > 0) {
            item.size = size;
        }
        LogUtil.i(TAG, "createDownloadItem, DownloadItem: " + item, true);
        return item;
    }

    /**
     * The task key and hostTarget share the package+version form with no separator. This lets
     * processDownloadTaskFinished recognise the host's completion by comparing targets. The
     * supplier builds the DownloadTask when AppDownloadManager asks for it. Only a non-negative
     * task id counts toward downloadTaskSize, so a rejected start is not waited for.
     */
    private void createMasterAppDownloadTask(AppInfo info) {
        final String target = info.appPackage + info.appVersionCode;
        reliedResult.setHostTarget(target);
        int taskId = AppDownloadManager.getInstance().startDownload(target, this,
                new ISupplier<DownloadTask>() {
                    @Override
                    public DownloadTask accept() {
                        final DownloadTask request = createDownloadRequest(context);
                        request.files.add(createDownloadItem(info.apkUrl, info.appName,
                                info.fileMd5, info.size, info.appPackage, info.appVersionCode));
                        return request;
                    }
                });
        LogUtil.i(TAG, "createMasterAppDownloadTask, target: " + target + ", taskId: " + taskId);
        if (taskId >= 0) {
            downloadTaskSize++;
        }
    }

    /**
     * Uses the same key form as the childUrlMap and childFilePathMap entries, so a finished relied
     * app lands under the same key in the result.
     */
    private void createReliedAppDownloadTask(ReliedAppAndVersionDTO reliedApp) {
        final String target = reliedApp.packageName + reliedApp.appVersionCode;
        int taskId = AppDownloadManager.getInstance().startDownload(target, this,
                new ISupplier<DownloadTask>() {
                    @Override
                    public DownloadTask accept() {
                        final DownloadTask request = createDownloadRequest(context);
                        request.files.add(createDownloadItem(reliedApp.apkUrl, reliedApp.appName,
                                reliedApp.fileMd5, reliedApp.size, reliedApp.packageName, reliedApp.appVersionCode));
                        return request;
                    }
                });
        LogUtil.i(TAG, "createReliedAppDownloadTask, target: " + target + ", taskId: " + taskId
                + ", downloadTaskSize: " + downloadTaskSize);
        if (taskId >= 0) {
            downloadTaskSize++;
        }
    }

    /**
     * If the host file is reusable and no relied app needs fetching, the run completes
     * synchronously: onCompleted fires without onStarted and no download is started. Otherwise the
     * DownloadManager is initialised and onStarted fires before any task is created.
     */
    private void dispatchDownloadTaskOrCompleted(@NonNull AppInfo appInfo,
                                                 @NonNull List<ReliedAppAndVersionDTO> needDownloadReliedApps) {
        // Resets the SDK manager's disk-shortage counter at the start of every dispatch.
        sdkManager.resetDiskNotEnoughCount();
        boolean isMasterDownloaded = maybeDownloadedMasterApp(reliedResult, appInfo);
        if (isMasterDownloaded && needDownloadReliedApps.isEmpty()) {
            LogUtil.i(TAG, "checkParamAndDownloadApplication-\u5e94\u7528\u90fd\u5df2\u7ecf\u4e0b\u8f7d\u8fc7, isMasterDownloaded: "
                    + isMasterDownloaded + ", reliedResult: " + JSON.toJSONString(reliedResult));
            callbackCompleted(reliedResult);
            SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_DOWNLOAD_APP_SUCCESS, "Y",
                    "\u5e94\u7528\u90fd\u5df2\u7ecf\u4e0b\u8f7d\u8fc7\u4e86");
        } else {
            LogUtil.i(TAG, "checkParamAndDownloadApplication-\u5f00\u59cb\u5206\u53d1\u4efb\u52a1, isMasterDownloaded: "
                    + isMasterDownloaded + ", needDownloadReliedApps: " + needDownloadReliedApps.size());
            DownloadManager.initialize(context);
            callbackStarted();
            if (appInfo.isMergeProgress) {
                // Merged progress: all apps go into a single task
                mergeApplicationDownloadTask(isMasterDownloaded, appInfo, needDownloadReliedApps);
            } else {
                // Separate progress: one task per app
                unmergeApplicationDownloadTask(isMasterDownloaded, appInfo, needDownloadReliedApps);
            }
        }
    }

    @Override
    public void cancelDownloadTask() {
        // Cancels through the shared AppDownloadManager instance, not through per-task handles
        // kept here.
        AppDownloadManager.getInstance().cancelAllTasks();
    }

    /**
     * Always returns a directory path ending in "/", so callers can append a file name directly. A
     * custom path such as "/sdcard/apps" becomes "/sdcard/apps/". Otherwise "/download/" is
     * appended to the app's external files dir when external storage is emulated, or to its
     * internal files dir when it is not.
     */
    public String checkDownloadPath(@NonNull Context context) {
        String appDownloadDir;
        if (!TextUtils.isEmpty(downloadDirPath)) {
            appDownloadDir = downloadDirPath + "/";
        } else {
            String externalDirPath;
            if (Environment.isExternalStorageEmulated()) {
                externalDirPath = context.getExternalFilesDir(null).getAbsolutePath();
                appDownloadDir = externalDirPath + "/download/";
            } else {
                externalDirPath = context.getFilesDir().getAbsolutePath();
                appDownloadDir = externalDirPath + "/download/";
            }
        }
        return appDownloadDir;
    }

    /**
     * Each request downloads with seven threads into the directory returned by checkDownloadPath.
     * The directory is resolved anew for every request, so a path set through setDownloadDirPath
     * applies to tasks created afterwards.
     */
    public DownloadTask createDownloadRequest(@NonNull Context context) {
        final DownloadTask request = new DownloadTask();
        request.info.threadNum = 7;
        String appDownloadDir = checkDownloadPath(context);
        request.info.savePath = appDownloadDir;
        LogUtil.i(TAG, "createDownloadRequest: " + request, true);
        return request;
    }

    @Override
    public void doRelease() {
        // The callback is cleared before cancelling, so any event that arrives afterwards reaches
        // no listener.
        setAppDownloadCallback(null);
        cancelDownloadTask();
    }

    @Override
    public void downloadApplication(@NonNull AppInfo appInfo, List<ReliedAppAndVersionDTO> reliedApps) {
        // The bypass path skips activation, the URL request and the isUnlawfulMasterApplication
        // check, and uses the caller's app info and relied list as given.
        if (appInfo.isBypassActivationCheck) {
            checkParamAndDownloadApplication(appInfo, reliedApps);
        } else {
            sdkManager.checkAndInitPreEnvironment(new AppCallback<ActivationInfo>() {
                @Override
                public void onSuccess(ActivationInfo item) {
                    checkOrRequestAppDownloadUrl(item, appInfo, reliedApps);
                }

                @Override
                public void onFailure(String errMsg) {
                    callbackFailure(errMsg);
                }
            });
        }
    }

    /**
     * Returns true after it has already logged, reported and sent the failure callback, so callers
     * only need to return.
     */
    private boolean isUnlawfulMasterApplication(AppInfo appInfo) {
        if (appInfo == null) {
            LogUtil.i(TAG, "isUnlawfulMasterApplication: \u5bbf\u4e3b\u5e94\u7528\u4fe1\u606f\u4e3a\u7a7a", true);
            ErrorCodeEnum error = ErrorCodeEnum.APPSTORE_DOWNLOAD_APP_ERROR;
            SunfirePointKt.sunfireReport(error, "N", "\u5bbf\u4e3b\u5e94\u7528\u4fe1\u606f\u4e3a\u7a7a");
            callbackFailure(error);
            return true;
        } else {
            LogUtil.i(TAG, "isUnlawfulMasterApplication MasterApp\uff1a" + JSON.toJSONString(appInfo));
            if (TextUtils.isEmpty(appInfo.appName) || TextUtils.isEmpty(appInfo.appPackage) || TextUtils.isEmpty(appInfo.apkUrl)) {
                LogUtil.i(TAG, "isUnlawfulMasterApplication, \u5bbf\u4e3b\u5e94\u7528\u4fe1\u606f\u4e0d\u5408\u6cd5\uff1a[name: " + appInfo.appName
                        + ", package: +" + appInfo.appPackage + ", apkUrl: " + appInfo.apkUrl + "]", true);
                ErrorCodeEnum error = ErrorCodeEnum.APPSTORE_DOWNLOAD_APP_ERROR;
                SunfirePointKt.sunfireReport(error, "N", "\u5bbf\u4e3b\u5e94\u7528\u4fe1\u606f\u4e0d\u5408\u6cd5: " + appInfo);
                callbackFailure(error);
                return true;
            }
        }
        return false;
    }

    /**
     * Looks for "package-version.apk" in the download directory, the same naming as
     * RequestSettings.target plus the suffix. The file is reused only when its MD5 equals the
     * expected one, ignoring case. On a match it records both the host path and the host target,
     * so the result is complete without a download.
     */
    private boolean maybeDownloadedMasterApp(@NonNull ReliedEntity result, @NonNull AppInfo info) {
        if (TextUtils.isEmpty(info.fileMd5)) { // Without an MD5 the existing file cannot be verified
            LogUtil.i(TAG, "maybeDownloadedMasterApp, MD5 \u4e3a\u7a7a\u5219\u65e0\u6cd5\u6821\u9a8c\u6587\u4ef6\u7684\u7b49\u540c\u6027\u3010MasterApp\uff1a"
                    + JSON.toJSONString(info) + "\u3011", true);
            return false;
        }
        String fileName = info.appPackage + "-" + info.appVersionCode + ".apk";
        String appDownloadDir = checkDownloadPath(context);
        String filePath = appDownloadDir + fileName;
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) { // File missing or not a regular file
            LogUtil.i(TAG, "maybeDownloadedMasterApp, \u63d0\u524d\u5224\u65ad\uff1a\u6587\u4ef6\u4e0d\u5b58\u5728\u6216\u975e\u6587\u4ef6\u3010MasterApp\uff1a"
                    + JSON.toJSONString(info) + "\u3011", true);
            return false;
        }
        // If the file's MD5 cannot be computed and comes back null, equalsIgnoreCase returns false
        // and the file is downloaded again.
        boolean md5Matched = info.fileMd5.equalsIgnoreCase(FileMd5Utils.getFileMD5(filePath));
        if (md5Matched) {
            result.setHostFilePath(filePath);
            result.setHostTarget(info.appPackage + info.appVersionCode);
        }
        return md5Matched;
    }

    /**
     * Same check as for the host app, but a match is stored in childFilePathMap under the
     * package+version key.
     */
    private boolean maybeDownloadedReliedApp(@NonNull ReliedEntity result,
                                             @NonNull ReliedAppAndVersionDTO dto) {
        if (TextUtils.isEmpty(dto.fileMd5)) { // Without an MD5 the existing file cannot be verified
            LogUtil.i(TAG, "maybeDownloadedReliedApp, MD5 \u4e3a\u7a7a\u5219\u65e0\u6cd5\u6821\u9a8c\u6587\u4ef6\u7684\u7b49\u540c\u6027\u3010ReliedApp\uff1a"
                    + JSON.toJSONString(dto) + "\u3011", true);
            return false;
        }
        String fileName = dto.packageName + "-" + dto.appVersionCode + ".apk";
        String appDownloadDir = checkDownloadPath(context);
        String filePath = appDownloadDir + fileName;
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) { // File missing or not a regular file
            LogUtil.i(TAG, "maybeDownloadedReliedApp, \u63d0\u524d\u5224\u65ad\uff1a\u6587\u4ef6\u4e0d\u5b58\u5728\u6216\u975e\u6587\u4ef6\u3010ReliedApp\uff1a"
                    + JSON.toJSONString(dto) + "\u3011", true);
            return false;
        }
        boolean md5Matched = dto.fileMd5.equalsIgnoreCase(FileMd5Utils.getFileMD5(filePath));
        if (md5Matched) {
            String target = dto.packageName + dto.appVersionCode;
            result.getChildFilePathMap().put(target, filePath);
        }
        return md5Matched;
    }

    /**
     * Puts every file still needed into one task. The host target comes from registering the host
     * URL, which happens even when the host file is reused. The task id joins "merge:", shelvesId,
     * hostTarget and the relied count. For example, shelvesId 5, host target "X" and 2 relied apps
     * give "merge:5X2".
     */
    private void mergeApplicationDownloadTask(final boolean isMasterDownloaded, final AppInfo masterInfo,
                                              final List<ReliedAppAndVersionDTO> needDownloadReliedApps) {
        String hostTarget = AppDownloadManager.getInstance().addUrlTarget(masterInfo.apkUrl,
                masterInfo.appPackage, masterInfo.appVersionCode);
        reliedResult.setHostTarget(hostTarget);
        String downloadId = "merge:" + masterInfo.shelvesId + hostTarget +
                (needDownloadReliedApps == null ? 0 : needDownloadReliedApps.size());
        // Kept at zero so that the counting branch of processDownloadCompleted never declares
        // success for a merged run.
        downloadTaskSize = 0; // A merged download runs as a single task
        int taskId = AppDownloadManager.getInstance().startDownload(downloadId,
                this, new ISupplier<DownloadTask>() {
                    @Override
                    public DownloadTask accept() {
                        final DownloadTask request = createDownloadRequest(context);
                        if (!isMasterDownloaded) {
                            request.files.add(createDownloadItem(masterInfo.apkUrl, masterInfo.appName, masterInfo.fileMd5,
                                    masterInfo.size, masterInfo.appPackage, masterInfo.appVersionCode));
                        }
                        if (needDownloadReliedApps != null && !needDownloadReliedApps.isEmpty()) {
                            for (ReliedAppAndVersionDTO dto : needDownloadReliedApps) {
                                request.files.add(createDownloadItem(dto.apkUrl, dto.appName, dto.fileMd5,
                                        dto.size, dto.packageName, dto.appVersionCode));
                                // Register each url so merged callbacks can be matched to their target
                                AppDownloadManager.getInstance().addUrlTarget(dto.apkUrl, dto.packageName, dto.appVersionCode);
                            }
                        }
                        return request;
                    }
                });
        LogUtil.i(TAG, "mergeApplicationDownloadTask, hostTarget: " + hostTarget
                + ", downloadId: " + downloadId + ", taskId: " + taskId);
    }

    @Override
    public void processDownloadCompleted(String target, boolean isTaskCompleted) {
        LogUtil.i(TAG, "processDownloadCompleted, target: " + target + ", isDownloadError: "
                + isDownloadError + ", reliedResult: " + JSON.toJSONString(reliedResult));
        if (TextUtils.isEmpty(target)) {
            // Success is suppressed after an error, but the manager is released in both cases.
            if (!isDownloadError) {
                SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_DOWNLOAD_APP_SUCCESS,
                        "Y", "\u5e94\u7528\u4e0b\u8f7d\u5b8c\u6210\uff1a" + target + "\uff0call: " + isTaskCompleted);
                callbackCompleted(reliedResult);
            }
            AppDownloadManager.getInstance().doRelease();
        } else {
            LogUtil.i(TAG, "processDownloadCompleted, downloadCompletedCount: "
                    + downloadCompletedCount + ", downloadTaskSize: " + downloadTaskSize);
            synchronized (syncObj) {
                downloadCompletedCount++;
            }
            // For example, with 3 tasks the third event raises the count to 3, so 3 >= 3 and
            // onCompleted fires. The downloadTaskSize > 0 test keeps merged runs, where the size
            // is 0, out of this branch.
            if (!isDownloadError && downloadCompletedCount >= downloadTaskSize
                    && downloadTaskSize > 0) {
                SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_DOWNLOAD_APP_SUCCESS,
                        "Y", "\u5e94\u7528\u4e0b\u8f7d\u5b8c\u6210: " + target + "\uff0call: " + isTaskCompleted
                                + ", downloadCompletedCount: " + downloadCompletedCount
                                + ", downloadTaskSize: " + downloadTaskSize);
                callbackCompleted(reliedResult);
                AppDownloadManager.getInstance().doRelease();
            }
        }
    }

    @Override
    public void processDownloadError(String target, int code, String message) {
        LogUtil.i(TAG, "processDownloadError: " + downloadErrCount
                + ", target: " + target + ", code: " + code + ", message: " + message, true);
        if (downloadErrCount >= 1) {
            return;
        }
        synchronized (syncObj) {
            downloadErrCount++;
        }
        isDownloadError = true;
        callbackFailureWrap(code, message);
        AppDownloadManager.getInstance().cancelAllTasks();
        SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_DOWNLOAD_APP_ERROR,
                "N", "DownloadError: target" + target + ", code: "
                        + code + ", message: " + message);
    }

    @Override
    public void processDownloadProgress(String target, int progress) {
        if (callback != null) {
            callback.onProgress(target, progress);
        }
    }

    @Override
    public void processDownloadTaskFinished(String target, String urlId, String newPath) {
        LogUtil.i(TAG, "processDownloadTaskFinished, target: " + target + ", apkPath: " + newPath + ", url: " + urlId);
        String apkPath = newPath;
        if (!TextUtils.isEmpty(newPath) && !newPath.endsWith(".apk")) {
            // Restore the .apk file suffix
            String newApkPath = newPath + ".apk";
            File oldApkFile = new File(newPath);
            File newApkFile = new File(newApkPath);
            if (oldApkFile.renameTo(newApkFile)) {
                apkPath = newApkPath;
            }
        }
        // An empty target comes from a merged task: matchUrlTarget resolves the finished file's
        // URL id back to the target registered by addUrlTarget. The host target gets the host
        // path, and any other target goes into childFilePathMap.
        if (TextUtils.isEmpty(target)) {
            if (reliedResult != null) {
                final String path = apkPath;
                AppDownloadManager.getInstance().matchUrlTarget(urlId, new IConsumer<String>() {
                    @Override
                    public void accept(String childTarget) {
                        LogUtil.i(TAG, "processDownloadTaskFinished-accept, subTarget: " + childTarget);
                        if (TextUtils.equals(childTarget, reliedResult.getHostTarget())) {
                            reliedResult.setHostFilePath(path);
                        } else {
                            reliedResult.getChildFilePathMap().put(childTarget, path);
                        }
                    }
                });
            }
        } else {
            if (reliedResult != null) {
                // In per-app mode the target equals the package+version key used when the task was
                // started, so it is compared with hostTarget directly.
                if (TextUtils.equals(target, reliedResult.getHostTarget())) {
                    reliedResult.setHostFilePath(apkPath);
                    LogUtil.i(TAG, "processDownloadTaskFinished, target: " + target + ", HostFilePath: " + reliedResult.getHostFilePath());
                } else {
                    reliedResult.getChildFilePathMap().put(target, apkPath);
                    LogUtil.i(TAG, "processDownloadTaskFinished, target: " + target + ", HostFilePath: " + apkPath);
                }
            }
        }
    }

    @Override
    public void setAppDownloadCallback(AppDownloadCallback appDownloadCallback) {
        callback = appDownloadCallback;
    }

    @Override
    public void setDownloadDirPath(String filePath) {
        downloadDirPath = filePath;
    }

    @Override
    public void setSupportPatchable(boolean enable) {
        // do nothing
    }

    /**
     * Fills the fields that listeners read once the run ends. isUpgrade is true when the new
     * version code is at least the installed one; for example, installed 11 and new 12 gives true,
     * and equal versions also give true.
     */
    private void perfectReliedEntity(@NonNull AppInfo appInfo, List<ReliedAppAndVersionDTO> reliedApps) {
        reliedResult.setAppInfo(appInfo);
        reliedResult.setHostFilePath("");
        reliedResult.setHostUrl(appInfo.apkUrl);
        reliedResult.setReliedAppList((reliedApps == null) ? new ArrayList<ReliedAppAndVersionDTO>() : reliedApps);
        boolean isUpgrade = appInfo.appVersionCode >= Utils.getVersionCode(context, appInfo.appPackage);
        reliedResult.setUpgrade(isUpgrade);
        reliedResult.setWorking(true);
    }

    /**
     * Creates one task per app still needed, with the host first. It skips the host when its file
     * was reused; each accepted task raises downloadTaskSize by one.
     */
    private void unmergeApplicationDownloadTask(final boolean isMasterDownloaded, final AppInfo masterInfo,
                                                final List<ReliedAppAndVersionDTO> needDownloadReliedApps) {
        if (!isMasterDownloaded) {
            createMasterAppDownloadTask(masterInfo);
        }
        if (needDownloadReliedApps != null && !needDownloadReliedApps.isEmpty()) {
            for (ReliedAppAndVersionDTO reliedApp : needDownloadReliedApps) {
                createReliedAppDownloadTask(reliedApp);
            }
        }
    }
}
