/*
 * Records apps being installed in a JSON report, then reports each app that has finished
 * installing to the app store backend. saveInstallingApplication builds the report from a
 * ReliedEntity (the main app plus its relied apps) and writes it on a worker thread. It goes to a
 * file under the store root, or to shared preferences if that write does not succeed.
 * reportInstalledApplication reads the report back (file first, then preferences) and waits for
 * the SDK environment. Then, for each entry installed at its recorded version, it deletes the APK
 * and sends an asynchronous report. Each successful response removes that entry from both the
 * in-memory report and the stored copy.
 */
package com.ralrolia.saas.pos.appstore.sdk.install;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.ralrolia.device.base.common.utils.SharedUtil;
import com.ralrolia.device.base.common.utils.ThreadUtil;
import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.response.ApiResponse;
import com.ralrolia.device.base.rpc.utils.HttpRespCheckUtil;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.saas.pos.appstore.sdk.able.IAppInstallReportable;
import com.ralrolia.saas.pos.appstore.sdk.bean.AppInfo;
import com.ralrolia.saas.pos.appstore.sdk.bean.InstallReportEntity;
import com.ralrolia.saas.pos.appstore.sdk.bean.ReliedEntity;
import com.ralrolia.saas.pos.appstore.sdk.callback.AppCallback;
import com.ralrolia.saas.pos.appstore.sdk.error.ErrorCodeEnum;
import com.ralrolia.saas.pos.appstore.sdk.export.AppStoreSDKManager;
import com.ralrolia.saas.pos.appstore.sdk.http.req.VersionUpdateReportReq;
import com.ralrolia.saas.pos.appstore.sdk.http.resp.CheckAppNewVersionResp;
import com.ralrolia.saas.pos.appstore.sdk.http.service.AppStoreService;
import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil;
import com.ralrolia.saas.pos.appstore.sdk.utils.AppContextUtils;
import com.ralrolia.saas.pos.appstore.sdk.utils.FileHelper;
import com.ralrolia.saas.pos.appstore.sdk.utils.SunfirePointKt;
import com.ralrolia.saas.pos.appstore.sdk.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;

/**
 * 安装上报
 */
public class AppInstallReportAction implements IAppInstallReportable {

    private static final String TAG = "AppInstallReportAction";

    /**
     * Shared preferences key that holds the same JSON as the report file, used when the file
     * cannot be written or read.
     */
    private static final String KEY_INSTALL_REPORT = "sdk_app_installing_report";
    /**
     * For root "/data/x" and package "com.a", the path is
     * "/data/x/jalsatra/com.a_install_report.0".
     */
    private static final String REG_REPORT_PATH = "%s/jalsatra/%s_install_report.0";

    private final Context context;
    private final AppStoreSDKManager sdkManager;

    /**
     * Null until reportInstalledApplication runs, and null again if a later run finds no stored
     * report; processReportResponse does nothing while it is null.
     */
    private InstallReportEntity installReport;

    public AppInstallReportAction(Context context, AppStoreSDKManager sdkManager) {
        this.context = context;
        this.sdkManager = sdkManager;
    }

    @Override
    public void reportInstalledApplication() {
        // Kept in a field so that the async success callbacks remove entries from this same object;
        // the stored report is read again before each write-back.
        this.installReport = readAppInstallReport();
        // No stored report, or JSON that parses to null, means there is nothing to send, so the
        // environment check is skipped.
        if (null == installReport) {
            return;
        }

        // Dispatch happens only from the success callback. On failure the stored report is left
        // untouched for a later call.
        sdkManager.checkAndInitPreEnvironment(new AppCallback<ActivationInfo>() {
            @Override
            public void onSuccess(ActivationInfo activationInfo) {
                LogUtil.i(TAG, "reportInstalledApplication, InitSaasGateway-onSuccess: " + activationInfo, true);
                dispatchAppReportTask(installReport);
            }

            @Override
            public void onFailure(String errMsg) {
                LogUtil.i(TAG, "reportInstalledApplication, InitSaasGateway-onFailure: " + errMsg, true);
                SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_REPORT_APP_INSTALL_RECORD_FAILURE,
                        "N", "reportInstalledApplication, InitSaasGateway-onFailure: " + errMsg);
            }
        });
    }

    private void dispatchAppReportTask(@NonNull InstallReportEntity installReport) {
        LogUtil.i(TAG, "dispatchAppReportTask, InstallReport: " + installReport, true);
        List<InstallReportEntity.AppEntry> apps = installReport.getApps();
        if (null == apps || apps.isEmpty()) {
            LogUtil.i(TAG, "dispatchAppReportTask, 没有可上报的应用", true);
            return;
        }

        AppStoreService appStoreService = SaasGwClient.getInstance().create(AppStoreService.class);
        for (InstallReportEntity.AppEntry entry : apps) {
            String appPackage = entry.getAppPackage();
            // Entries not yet installed at the recorded version code are skipped but stay in the
            // stored report, so a later run tries them again.
            if (!Utils.isAppInstalled(context, appPackage, entry.getAppVerCode())) {
                continue;
            }

            // The APK is deleted before the request is sent, so it is removed even if reporting
            // then fails. Deletion errors are only logged.
            deleteInstalledApk(appPackage, entry.getApkPath());

            // Shop and device ids come from the report itself and are shared by every entry.
            VersionUpdateReportReq reportRequest = createAppReportRequestBody(installReport.getShopId(), installReport.getDeviceId(), entry);
            startReportApplication(entry, appStoreService, reportRequest);
        }
    }

    private void deleteInstalledApk(@NonNull String appPackage, @NonNull String apkPath) {
        try {
            boolean isDeleted = FileHelper.delete(apkPath);
            LogUtil.i(TAG, "deleteInstalledApk, delete: " + isDeleted + "， pkgName: " + appPackage + "，path: " + apkPath, true);
        } catch (Throwable t) {
            LogUtil.i(TAG, "deleteInstalledApk, pkgName: " + appPackage + "，path: " + apkPath + ", Throwable: " + t, true);
            t.printStackTrace();
        }
    }

    private void startReportApplication(@NonNull InstallReportEntity.AppEntry entry,
                                        @NonNull AppStoreService appStoreService,
                                        @NonNull VersionUpdateReportReq reportRequest) {
        LogUtil.i(TAG, "startReportApplication, pkg: " + entry.getAppPackage() + ", VersionUpdateReportReq: " + reportRequest);

        // Each entry gets its own enqueued call, so responses can arrive in any order and after
        // this loop has finished.
        Call<ApiResponse<Unit>> appUpgradeCall = appStoreService.reportAppVersionUpdated(reportRequest);

        appUpgradeCall.enqueue(new Callback<ApiResponse<Unit>>() {
            @Override
            public void onResponse(Call<ApiResponse<Unit>> call, Response<ApiResponse<Unit>> response) {
                // Only a response that passes isRespOk counts as reported. Any other response, or
                // a network failure, leaves the entry stored for a later run.
                if (HttpRespCheckUtil.isRespOk(response)) {
                    LogUtil.d(TAG, "startReportApplication，onResponse：" + response.body());
                    SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_REPORT_APP_INSTALL_RECORD_SUCCESS, "Y",
                            "package: " + entry.getAppPackage() + ", verCode: " + entry.getAppVerCode());
                    processReportResponse(entry);
                } else {
                    LogUtil.e(TAG, "startReportApplication 请求失败, onResponse: " + response);
                    SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_REPORT_APP_INSTALL_RECORD_FAILURE,
                            "N", "pkgName: " + entry.getAppPackage() + ", appVerName: " + entry.getAppVerCode()
                                    + "onResponse: " + response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Unit>> call, Throwable t) {
                SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_REPORT_APP_INSTALL_RECORD_FAILURE,
                        "N", "pkgName: " + entry.getAppPackage() + ", appVerName: " + entry.getAppVerCode()
                                + "errMsg: " + t.getMessage());
            }
        });
    }

    /**
     * Null or empty string fields become "" so the request carries no nulls for them. Version
     * codes are passed as they are, and the last argument is always true.
     */
    private static VersionUpdateReportReq createAppReportRequestBody(String shopId, String deviceId, @NonNull InstallReportEntity.AppEntry entry) {
        String localVerName = entry.getLocalVerName();
        String appVersionName = entry.getAppVerName();
        String shelvesId = entry.getShelvesId();
        String appId = entry.getAppId();
        return new VersionUpdateReportReq(
                appId,
                TextUtils.isEmpty(shopId) ? "" : shopId,
                TextUtils.isEmpty(deviceId) ? "" : deviceId,
                TextUtils.isEmpty(shelvesId) ? "" : shelvesId,
                TextUtils.isEmpty(localVerName) ? "" : localVerName,
                entry.getLocalVerCode(),
                TextUtils.isEmpty(appVersionName) ? "" : appVersionName,
                entry.getAppVerCode(),
                true);
    }

    private void processReportResponse(InstallReportEntity.AppEntry entry) {
        // installReport can be null here if reportInstalledApplication ran again and found no
        // stored report while calls were still pending. In that case neither copy is touched.
        if (null == installReport || null == entry) {
            return;
        }
        Lock lock = new ReentrantLock();
        lock.lock();
        try {
            List<InstallReportEntity.AppEntry> apps = installReport.getApps();
            if (null != apps && !apps.isEmpty()) {
                // The entry object came from this list, so List.remove finds it through
                // AppEntry.equals unless a newer read has replaced installReport.
                apps.remove(entry);
            }
        } finally {
            lock.unlock();
        }

        // After each success the stored report is read again, the matching entry is removed and the
        // report is rewritten. Once every entry is gone, a report with an empty list is stored,
        // which dispatchAppReportTask treats as nothing to report.
        synchronized (AppInstallReportAction.class) {
            InstallReportEntity storedReport = readAppInstallReport();
            if (null == storedReport) {
                return;
            }
            List<InstallReportEntity.AppEntry> storedApps = storedReport.getApps();
            if (null != storedApps) {
                Iterator<InstallReportEntity.AppEntry> iterator = storedApps.iterator();
                while (iterator.hasNext()) {
                    InstallReportEntity.AppEntry stored = iterator.next();
                    // The stored copy is freshly parsed, so entries are matched by package and
                    // version code rather than by identity. Every stored entry with the same pair
                    // is removed.
                    if (TextUtils.equals(stored.getAppPackage(), entry.getAppPackage())
                            && Objects.equals(stored.getAppVerCode(), entry.getAppVerCode())) {
                        iterator.remove();
                    }
                }
            }
            writeApplicationInstallReport(context, storedReport);
        }
    }

    private InstallReportEntity readAppInstallReport() {
        String strInstallReport = null;
        File directory = FileHelper.getStoreRootDirectory(context);
        // File content takes priority. Preferences are consulted only when the directory is
        // missing or the file yields an empty string.
        if (directory.exists()) {
            LogUtil.i(TAG, "readAppInstallReport, directory: " + directory.getAbsolutePath(), true);
            String filePath = String.format(REG_REPORT_PATH, directory.getAbsolutePath(), context.getPackageName());
            strInstallReport = FileHelper.readString(context, filePath);
        }

        LogUtil.i(TAG, "readAppInstallReport, file-jsonString: " + strInstallReport, true);

        if (TextUtils.isEmpty(strInstallReport)) {
            strInstallReport = SharedUtil.getString(context, KEY_INSTALL_REPORT, null);
        }

        LogUtil.i(TAG, "readAppInstallReport, sp-jsonString: " + strInstallReport, true);

        if (TextUtils.isEmpty(strInstallReport)) {
            LogUtil.i(TAG, "readAppInstallReport, 本地没有保存的安装信息【存储】", true);
            return null;
        }

        InstallReportEntity installReport = JSON.parseObject(strInstallReport, new TypeReference<InstallReportEntity>() {
        }.getType());
        // A null parse result is sent as a failure point and handled like a missing report.
        if (null == installReport) {
            LogUtil.i(TAG, "readAppInstallReport, 本地没有保存的安装信息【解析】", true);
            SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_REPORT_APP_INSTALL_RECORD_FAILURE,
                    "N", "本地没有保存的安装信息【解析】: " + strInstallReport);
            return null;
        }

        return installReport;
    }

    /**
     * 保存安装配置信息
     */
    public static void saveInstallingApplication(@NonNull Context context,
                                                 ReliedEntity appInfo) {
        LogUtil.i(TAG, "saveInstallingApplication, ReliedEntity: " + appInfo, true);
        // A null argument saves nothing, so any previously stored report stays as it was.
        if (null == appInfo) {
            return;
        }

        try {
            // The write runs on a worker thread, so this method returns before the report is
            // stored. The catch only covers failures while scheduling, not errors raised inside
            // the write.
            ThreadUtil.runOnWorkThread(() -> writeApplicationInstallReport(context, createInstallReport(appInfo)));
        } catch (Throwable t) {
            LogUtil.i(TAG, "saveInstallingApplication, Exception: " + t + ", ReliedEntity: " + appInfo, true);
        }
    }

    /**
     * Builds one entry for the main app when appInfo is present, followed by one entry per relied
     * app. When written, the result replaces the whole previous report.
     */
    private static InstallReportEntity createInstallReport(@NonNull ReliedEntity installing) {
        List<InstallReportEntity.AppEntry> apps = new ArrayList<>();
        InstallReportEntity installReport = new InstallReportEntity(installing.getDeviceId(), apps);
        AppInfo appInfo = installing.getAppInfo();
        if (null != appInfo) {
            installReport.setShopId(appInfo.shopId);
            InstallReportEntity.AppEntry mainEntry = new InstallReportEntity.AppEntry(
                    appInfo.appId,
                    appInfo.shelvesId,
                    appInfo.appPackage,
                    appInfo.appVersionName,
                    appInfo.localVerName,
                    appInfo.appVersionCode,
                    appInfo.localVerCode,
                    installing.getHostFilePath());
            LogUtil.i(TAG, "createInstallReport, MasterAppEntry: " + mainEntry, true);
            apps.add(mainEntry);
        }

        List<CheckAppNewVersionResp.ReliedAppAndVersionDTO> reliedAppList = installing.getReliedAppList();
        if (null == reliedAppList || reliedAppList.isEmpty()) {
            return installReport;
        }

        Map<String, String> childFileMap = installing.getChildFilePathMap();
        for (CheckAppNewVersionResp.ReliedAppAndVersionDTO relied : reliedAppList) {
            // Child file paths are keyed by package name joined with version code. For example,
            // package "com.b" at code 3 looks up "com.b3", and a missing key gives a null path.
            String reliedFilePath = childFileMap.get(relied.packageName + relied.appVersionCode);
            InstallReportEntity.AppEntry subEntry = new InstallReportEntity.AppEntry(
                    relied.appId,
                    relied.shelvesId,
                    relied.packageName,
                    relied.appVersionName,
                    relied.localVerName,
                    relied.appVersionCode,
                    relied.localVerCode,
                    reliedFilePath);
            LogUtil.i(TAG, "createInstallReport, ReliedAppEntry: " + subEntry, true);
            apps.add(subEntry);
        }

        return installReport;
    }


    /**
     * Overwrites the whole stored report. A null report is written as an empty string.
     */
    private static synchronized void writeApplicationInstallReport(@NonNull Context context, InstallReportEntity installReport) {
        String reportString = "";
        if (null != installReport) {
            reportString = JSON.toJSONString(installReport);
        }
        File storeRootDirectory = FileHelper.getSafeStoreRootDirectory(context);
        boolean saved = false;
        if (null != storeRootDirectory && storeRootDirectory.exists()) {
            saved = FileHelper.writeString(String.format(REG_REPORT_PATH, storeRootDirectory.getAbsolutePath(), context.getPackageName()),
                    reportString);
        }
        // Preferences are written only when the directory is unavailable or writeString reports
        // failure. A successful file write leaves any older preference value in place.
        if (!saved) {
            // 文件未写入，写入SP
            SharedUtil.putString(AppContextUtils.getAppContext(), KEY_INSTALL_REPORT, reportString);
        }
    }
}
