/*
 * Installs a host app and the apps it relies on from APK files already on the device, then reports
 * start, failure or completion to one AppInstallCallback. installApplication optionally waits for
 * the activation query. checkParamAndInstallApplication checks that every file exists and that the
 * disk has room, then stores installRelied and installApkPaths. dispatchInstallTask picks a route
 * from the hardware service version: a batch silent install, a chain of single silent installs, or
 * the system installer. Results come back through the IAppInstallProcess methods. A silent success
 * moves the chain on. A broadcast or lifecycle notification rechecks every package and either
 * launches the next system install or completes. installRelied, installApkPaths, callback and
 * installReceiver are shared across these steps, and doRelease clears all of them except
 * installRelied.
 */
package com.ralrolia.saas.pos.appstore.sdk.install;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.ralrolia.device.base.common.utils.ThreadUtil;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.saas.pos.appstore.sdk.able.IAppInstallProcess;
import com.ralrolia.saas.pos.appstore.sdk.able.IAppInstallable;
import com.ralrolia.saas.pos.appstore.sdk.appstore.api.HardwareServiceCheckKt;
import com.ralrolia.saas.pos.appstore.sdk.bean.AppInfo;
import com.ralrolia.saas.pos.appstore.sdk.bean.ReliedEntity;
import com.ralrolia.saas.pos.appstore.sdk.callback.AppCallback;
import com.ralrolia.saas.pos.appstore.sdk.callback.AppInstallCallback;
import com.ralrolia.saas.pos.appstore.sdk.error.ErrorCodeEnum;
import com.ralrolia.saas.pos.appstore.sdk.export.AppStoreSDKManager;
import com.ralrolia.saas.pos.appstore.sdk.http.resp.CheckAppNewVersionResp;
import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil;
import com.ralrolia.saas.pos.appstore.sdk.utils.SunfirePointKt;
import com.ralrolia.saas.pos.appstore.sdk.utils.SystemUtil;
import com.ralrolia.saas.pos.appstore.sdk.utils.Utils;
import com.ralrolia.saas.pos.appstore.utils.InstallabilityKt;
import com.jalsatra.hardwaresdk.HardwareSDKManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the entry point for an install (IAppInstallable) and as the target that monitors, the
 * broadcast receiver and the lifecycle observer report back to (IAppInstallProcess).
 */
public class AppInstallAction implements IAppInstallable, IAppInstallProcess {

    private static final String TAG = "AppInstallAction";

    /**
     * Passed to SystemUtil.installApk together with the context on every system-installer install.
     */
    private static final String APP_STORE_SDK_PROVIDER = ".appstoreSdkProvider";

    private final Context context;
    private final AppStoreSDKManager sdkManager;
    /**
     * Registered lazily on the UI thread by uiThreadRegisterInstallReceiver and unregistered and
     * nulled in doRelease, so the next system install registers it again.
     */
    private AppInstallBroadcastReceiver installReceiver;
    /**
     * Assigned only after checkParamAndInstallApplication passes every check; while it is null,
     * broadcast and lifecycle notifications are logged and ignored.
     */
    private ReliedEntity installRelied;
    /**
     * Child APK paths in reliedAppList order, with the host path appended last; only the batch
     * silent route reads it.
     */
    private List<String> installApkPaths;

    /**
     * May be null; every callback* helper checks it first, so results are dropped silently when no
     * callback is set.
     */
    private AppInstallCallback callback;
    /**
     * Guards the install-record checks, because broadcast and lifecycle notifications each run
     * troubleshootApplicationInstallState on a worker thread and can overlap.
     */
    private final Object syncLock = new Object();

    public AppInstallAction(@NonNull Context context, @NonNull AppStoreSDKManager sdkManager) {
        this.context = context;
        this.sdkManager = sdkManager;
    }

    private void callbackFailure(@NonNull ErrorCodeEnum errorCodeEnum) {
        this.callbackFailure(errorCodeEnum, null);
    }

    /**
     * Reports the enum's code and description; the no-throwable overload above delegates here with
     * null.
     */
    private void callbackFailure(@NonNull ErrorCodeEnum errorCodeEnum, Throwable throwable) {
        if (callback != null) {
            callback.onFailure(errorCodeEnum.getCode(), errorCodeEnum.getDesc(), throwable);
        }
    }

    /**
     * A null code becomes "UNKNOWN", so the callback always receives a non-null code from this
     * path.
     */
    private void callbackFailure(String errorCode, String errorDesc) {
        this.callbackFailure(errorCode == null ? "UNKNOWN" : errorCode, errorDesc, null);
    }

    private void callbackFailure(String errorCode, String errorDesc, Throwable throwable) {
        if (callback != null) {
            callback.onFailure(errorCode, errorDesc, throwable);
        }
    }

    /**
     * Returns true when the notified package is the host, or when a host still flagged FALSE turns
     * out to be installed at its required version; either case also sets the flag on the entity.
     */
    private boolean checkMasterApkInstallState(String pkgName, @NonNull AppInfo master, @NonNull ReliedEntity installRelied) {
        // A package-name match alone marks the host installed; the version is not compared on this
        // branch.
        if (TextUtils.equals(master.appPackage, pkgName)) {// 相等：监听到的就是宿主
            LogUtil.i(TAG, "checkMasterInstallState, master is installed 【" + pkgName + "】", true);
            installRelied.setHostInstalled(true);
            return true;

        } else if (Boolean.FALSE.equals(installRelied.getHostInstalled())) {// 宿主没有安装，就去检查
            // Only an explicit Boolean.FALSE flag triggers this lookup, which checks both the
            // package and master.appVersionCode.
            boolean hostInstalled = Utils.isAppInstalled(context, master.appPackage, master.appVersionCode);
            LogUtil.i(TAG, "checkMasterInstallState, master is installed?: " + hostInstalled + " 【" + pkgName + "】", true);

            if (hostInstalled) {
                installRelied.setHostInstalled(true);
            }
            return hostInstalled;
        }

        return false;
    }

    /**
     * Decides whether this install is an upgrade by comparing the remote version code with the
     * installed one, and copies the local version onto the host AppInfo.
     */
    private void checkMasterUpgradeState(ActivationInfo activationInfo, @NonNull ReliedEntity installRelied) {
        AppInfo master = installRelied.getAppInfo();

        Utils.Version version = Utils.getAppVersion(context, master.appPackage);
        // Equal counts as an upgrade. For example, remote 120 and local 118 gives true, remote 118
        // and local 118 gives true, and remote 100 and local 118 gives false, which the later
        // steps treat as a downgrade.
        installRelied.setUpgrade(master.appVersionCode >= version.code);
        master.localVerName = version.name;
        master.localVerCode = version.code;

        // Activation is null on the bypass path of installApplication, so the device id is left
        // unset there.
        if (activationInfo != null) {
            installRelied.setDeviceId(activationInfo.getDeviceId());
        }

        LogUtil.i(TAG, "checkMasterUpgradeState, ReliedEntity: + " + installRelied, true);
    }

    /**
     * Validates all files and disk space before anything is installed; any failure reports through
     * the callback and returns without touching installRelied.
     */
    private void checkParamAndInstallApplication(ActivationInfo activationInfo, ReliedEntity installRelied) {
        LogUtil.i(TAG, "checkParamAndInstallApplication, ReliedEntity: " + installRelied, true);
        LogUtil.i(TAG, "checkParamAndInstallApplication, Activation: " + activationInfo, true);

        if (installRelied == null) {
            ErrorCodeEnum errorCodeEnum = ErrorCodeEnum.APPSTORE_INSTALL_FAILURE;
            SunfirePointKt.sunfireReport(errorCodeEnum, "N", "宿主安装信息为空");
            this.callbackFailure(errorCodeEnum.getCode(), "宿主安装信息为空");
            return;
        }

        // 收集子应用安装包路径： 需要先检测宿主、子应用安装包是否存在
        String hostApk = installRelied.getHostFilePath();
        // whetherApkExists returns 0 for an empty path, a missing file or a directory, so the
        // running total starts from the host size only when that file is usable.
        long longfinalTotalFileSize = whetherApkExists(hostApk);
        LogUtil.i(TAG, "checkParamAndInstallApplication, hostFileLength: " + longfinalTotalFileSize + ", hostApk: " + hostApk, true);

        // A zero-length host file also fails here, because the test is <= 0.
        if (longfinalTotalFileSize <= 0L) {// 宿主安装包文件都不存在
            ErrorCodeEnum errorCodeEnum = ErrorCodeEnum.APPSTORE_INSTALL_FAILURE;
            SunfirePointKt.sunfireReport(errorCodeEnum, "N", "宿主应用安装包不存在：" + hostApk);
            this.callbackFailure(errorCodeEnum.getCode(), "宿主应用安装包不存在");
            return;
        }

        // A fresh list on every call replaces the paths left from any earlier install.
        installApkPaths = new ArrayList<>();
        Map<String, String> childFilePathMap = installRelied.getChildFilePathMap();

        List<CheckAppNewVersionResp.ReliedAppAndVersionDTO> reliedAppList = installRelied.getReliedAppList();
        if (reliedAppList != null && !reliedAppList.isEmpty()) {
            for (CheckAppNewVersionResp.ReliedAppAndVersionDTO one : reliedAppList) {
                // Keys are the package name with the version code appended, for example "a.b" with
                // code 12 gives "a.b12". The same form indexes childFilePathMap and
                // childInstallRecord in the other methods.
                String oneKey = one.packageName + one.appVersionCode;
                String childApk = childFilePathMap.get(oneKey);
                long childFileLength = whetherApkExists(childApk);
                LogUtil.i(TAG, "checkParamAndInstallApplication, childFileLength: " + childFileLength + ", childApkPath: " + childApk, true);

                if (childFileLength <= 0) {// 子应用安装包文件不存在：
                    ErrorCodeEnum errorCodeEnum = ErrorCodeEnum.APPSTORE_INSTALL_FAILURE;
                    SunfirePointKt.sunfireReport(errorCodeEnum, "N", "依赖应用安装包文件不存在(" + oneKey + "), childApkPath: " + childApk);
                    this.callbackFailure(errorCodeEnum.getCode(), "依赖应用安装包文件不存在" + "(" + oneKey + ")");

                    // Cleared so a half-built list is never used by a later batch install.
                    installApkPaths.clear();
                    return;
                }

                // The total covers the host plus every child; with a host of 10 MB and two
                // children of 3 MB each, 16 MB is passed to the disk check below.
                longfinalTotalFileSize += childFileLength;
                // Stores each child's installed version on its DTO before any install starts.
                Utils.Version version = Utils.getAppVersion(context, one.packageName);
                one.localVerCode = version.code;
                one.localVerName = version.name;

                installApkPaths.add(childApk);
            }
        }

        // A non-null result is the error to report; on success the manager's not-enough-disk
        // counter is reset instead.
        ErrorCodeEnum diskNotEnoughCode = sdkManager.checkDeviceDiskCapacity(2, longfinalTotalFileSize, true);
        if (diskNotEnoughCode != null) {
            this.callbackFailure(diskNotEnoughCode);
            installApkPaths.clear();
            return;
        } else {
            sdkManager.resetDiskNotEnoughCount();
        }

        // Must run before dispatchInstallTask, which branches on isUpgrade().
        this.checkMasterUpgradeState(activationInfo, installRelied);
        // The host path is appended after all child paths.
        installApkPaths.add(hostApk);
        // Set only now, so notifications that arrive while validation is still running are
        // ignored.
        this.installRelied = installRelied;

        // 开始安装流程
        this.dispatchInstallTask(installRelied);
    }

    private boolean checkReliedApkInstallState(String pkgName, @NonNull CheckAppNewVersionResp.ReliedAppAndVersionDTO reliedApp, @NonNull Map<String, Boolean> childInstallRecord) {
        String reliedKey = reliedApp.packageName + reliedApp.appVersionCode;

        if (TextUtils.equals(reliedApp.packageName, pkgName)) {// 相等：监听到的就是该依赖应用
            childInstallRecord.put(reliedKey, true);
            LogUtil.i(TAG, "checkReliedApkInstallState, ReliedApp is installed【" + reliedKey + "】", true);
            return true;

        } else {// 不相等：检查一下已安装情况：
            Boolean childInstalled = childInstallRecord.get(reliedKey);
            if (Boolean.FALSE.equals(childInstalled)) {
                boolean reliedInstalled = Utils.isAppInstalled(context, reliedApp.packageName, reliedApp.appVersionCode);
                LogUtil.i(TAG, "checkReliedApkInstallState, ReliedApp is installed?: " + reliedInstalled + " 【" + pkgName + "】", true);

                if (reliedInstalled) {
                    childInstallRecord.put(reliedKey, true);
                }

                return reliedInstalled;
            }
        }

        return false;
    }

    /**
     * 派发安装任务
     */
    private void dispatchInstallTask(@NonNull ReliedEntity installRelied) {

        // onStarted fires before the route is chosen, so any failure below still follows an
        // onStarted.
        if (callback != null) {
            LogUtil.i(TAG, "dispatchInstallTask, onStarted");
            callback.onStarted();
        }
        // Records the entity through AppInstallReportAction before any installer is invoked.
        AppInstallReportAction.saveInstallingApplication(context, installRelied);

        boolean supportUpgrade = installRelied.isUpgrade();

        // Without the hardware service, an upgrade falls back to the system installer and a
        // downgrade fails at once.
        if (!HardwareServiceCheckKt.isInstallHardwareService()) {// 无硬件服务：升级走系统安装，不支持降级
            LogUtil.i(TAG, "dispatchInstallTask, 硬件服务没有安装", true);
            ErrorCodeEnum errorCodeEnum = ErrorCodeEnum.APPSTORE_HARDWARE_SERVICE_NOT_INSTALL;
            SunfirePointKt.sunfireReport(errorCodeEnum, null, "dispatchInstallTask, 硬件服务没有安装，isUpgrade: " + supportUpgrade);

            if (supportUpgrade) {
                this.startSystemInstallApk(installRelied);

            } else {
                SunfirePointKt.sunfireReport(errorCodeEnum, "N", "dispatchInstallTask, 硬件服务没有安装-降级失败：" + supportUpgrade);
                this.callbackFailure(errorCodeEnum);
            }

        } else {// 已安装硬件服务
            int hardwareServiceVersion = HardwareServiceCheckKt.getHardwareServiceVersion();
            LogUtil.i(TAG, "dispatchInstallTask, 硬件服务版本：" + hardwareServiceVersion + ", ReliedEntity: " + installRelied, true);
            SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_HARDWARE_SERVICE_NOT_INSTALL, null, "dispatchInstallTask, 硬件服务版本: " + hardwareServiceVersion + ", ReliedEntity: " + installRelied);

            // The version picks the route. For example, 60 takes the batch route whether or not
            // this is an upgrade. 30 takes the single silent route, but only for an upgrade. 10
            // uses the system installer, also only for an upgrade.
            if (hardwareServiceVersion >= 54) {// 支持批量静默安装
                this.startSilentInstallApks(installRelied, installApkPaths);

            } else if (hardwareServiceVersion >= 15) {// 单个静默安装：不支持降级
                // The single-APK route cannot downgrade, so a non-upgrade ends with
                // APPSTORE_DEGRADATION_NO_SUPPORT.
                if (supportUpgrade) {
                    this.initHardwareSDKAndInstallApk(installRelied);

                } else {
                    ErrorCodeEnum errorCodeEnum = ErrorCodeEnum.APPSTORE_DEGRADATION_NO_SUPPORT;
                    SunfirePointKt.sunfireReport(errorCodeEnum, "N", "dispatchInstallTask, 硬件服务不支持降级，失败：" + hardwareServiceVersion);
                    this.callbackFailure(errorCodeEnum);
                }

            } else {

                // Below 15 the route is the system installer, with the same downgrade refusal.
                if (supportUpgrade) {
                    this.startSystemInstallApk(installRelied);

                } else {
                    ErrorCodeEnum errorCodeEnum = ErrorCodeEnum.APPSTORE_DEGRADATION_NO_SUPPORT;
                    SunfirePointKt.sunfireReport(errorCodeEnum, "N", "dispatchInstallTask, 硬件服务不支持降级，失败：" + hardwareServiceVersion);
                    this.callbackFailure(errorCodeEnum);
                }
            }
        }
    }

    /**
     * 单个安装：初始化硬件SDK后安装
     */
    private void initHardwareSDKAndInstallApk(@NonNull ReliedEntity installRelied) {
        LogUtil.i(TAG, "initHardwareSDKAndInstallApk, ReliedEntity: " + installRelied, true);
        // Initialization reports back asynchronously. This method also runs again after each child
        // reported to processSilentInstallSuccess, so the SDK is initialized once per APK in the
        // chain.
        HardwareSDKManager.getInstance().initHardwareSDK(context, initRet -> {
            LogUtil.i(TAG, "initHardwareSDKAndInstallApk-initHardwareSDK: " + initRet, true);

            // On success one APK is installed. On failure an upgrade falls back to the system
            // installer and a downgrade reports APPSTORE_HARDWARE_INIT_FAILURE.
            if (initRet) {
                this.startSilentInstallApk(installRelied);

            } else {// 初始化硬件SDK失败：不支持降级安装
                if (installRelied.isUpgrade()) {
                    this.startSystemInstallApk(installRelied);

                } else {
                    ErrorCodeEnum errorCodeEnum = ErrorCodeEnum.APPSTORE_HARDWARE_INIT_FAILURE;
                    SunfirePointKt.sunfireReport(errorCodeEnum, "N", "initHardwareSDKAndInstallApk-initHardwareSDK 降级失败：" + initRet);
                    this.callbackFailure(errorCodeEnum);
                }
            }
        });
    }

    /**
     * Turns each path into a Uri through InstallabilityKt.file2Uri, keeping the order. A null list
     * gives null and an empty list gives an empty list.
     */
    public static List<Uri> pathsToUris(List<String> paths) {
        if (paths == null) {
            return null;
        }
        List<Uri> uris = new ArrayList<Uri>();
        for (String path : paths) {
            uris.add(InstallabilityKt.file2Uri(new File(path)));
        }
        return uris;
    }

    /**
     * 安装到指定包名：单张安装，可能是宿主，也可以是子应用
     */
    private void startSilentInstallApk(@NonNull ReliedEntity installRelied) {
        LogUtil.i(TAG, "startSilentInstallApk, ReliedEntity: " + installRelied, true);

        String matchApk = null;
        String appTarget = null;
        Object reliedApp = null;

        // 检查依赖应用是否需要安装
        List<CheckAppNewVersionResp.ReliedAppAndVersionDTO> reliedAppList = installRelied.getReliedAppList();
        // Later matches overwrite earlier ones, so the last not-yet-installed child in list order
        // is the one chosen.
        if (reliedAppList != null && !reliedAppList.isEmpty()) {
            Map<String, String> childFilePathMap = installRelied.getChildFilePathMap();
            for (CheckAppNewVersionResp.ReliedAppAndVersionDTO one : reliedAppList) {// === 依赖应用 ===
                Boolean reliedInstalled = Utils.isAppInstalled(context, one.packageName, one.appVersionCode);
                if (Boolean.FALSE.equals(reliedInstalled)) {
                    appTarget = one.packageName + one.appVersionCode;
                    matchApk = childFilePathMap.get(appTarget);
                    reliedApp = one;
                }
            }
        }

        // 只有在依赖应用没有要安装的情况下，才检查宿主
        if (reliedApp == null) {
            LogUtil.i(TAG, "startSilentInstallApk, 没有可安装的绑定应用", true);
            AppInfo master = installRelied.getAppInfo();
            if (!Utils.isAppInstalled(context, master.appPackage, master.appVersionCode)
                    && !TextUtils.isEmpty(installRelied.getHostFilePath())) {
                appTarget = installRelied.getHostTarget();
                matchApk = installRelied.getHostFilePath();
            }
        }

        // When neither a child nor the host needs installing, nothing starts and no callback fires
        // from this method.
        if (!TextUtils.isEmpty(matchApk) && !TextUtils.isEmpty(appTarget)) {
            LogUtil.i(TAG, "startSilentInstallApk, 可安装的应用: appTarget: " + appTarget + ", apkPath: " + matchApk, true);
            Bundle installExtra = new Bundle();
            // For a child, appTarget is the package-plus-version key; for the host, it is
            // getHostTarget(). The same value goes to SingleApkInstallMonitor.
            installExtra.putString("package_name", appTarget);
            try {
                InstallabilityKt.startInstallApkByONOS(
                        matchApk,
                        installExtra,
                        new SingleApkInstallMonitor(appTarget, this)
                );

            } catch (Throwable e) {
                LogUtil.e(TAG, "startSilentInstallApk, package: " + appTarget + ", Throwable: " + e.getMessage(), true);
                if (installRelied.isUpgrade()) {
                    this.startSystemInstallApk(installRelied);

                } else {
                    ErrorCodeEnum errorCodeEnum = ErrorCodeEnum.APPSTORE_DEGRADATION_FAILURE;
                    SunfirePointKt.sunfireReport(errorCodeEnum, "N", "startSilentInstallApk, Throwable：" + e + ", entity: " + installRelied);
                    this.callbackFailure(errorCodeEnum, e);
                }
            }
        }
    }

    /**
     * 批量静默安装：依赖应用与宿主一起安装
     */
    private void startSilentInstallApks(@NonNull ReliedEntity installRelied, @NonNull List<String> apkPaths) {
        LogUtil.i(TAG, "startSilentInstallApks, ReliedEntity: " + installRelied, true);
        LogUtil.i(TAG, "startSilentInstallApks, apkPaths: " + apkPaths);

        // All children and the host go to the service in one call, using the list built during
        // validation.
        HardwareSDKManager.getInstance().initHardwareSDK(context, initRet -> {
            LogUtil.i(TAG, "startSilentInstallApks-initHardwareSDK: " + initRet, true);

            if (initRet) {
                try {
                    // On Android 11 (R) and above the APKs are passed as Uris; below that, the raw
                    // paths are passed. In each call the other list argument is null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        List<Uri> uriList = pathsToUris(apkPaths);
                        LogUtil.i(TAG, "startSilentInstallApks-startInstallApksByONOS-List-Uri: " + uriList, true);
                        HardwareSDKManager.getInstance()
                                .startInstallApksByONOS(null, uriList,
                                        null, new MultiApkInstallMonitor(AppInstallAction.this));

                    } else {
                        LogUtil.i(TAG, "startSilentInstallApks-startInstallApksByONOS-List-Path: " + apkPaths, true);
                        HardwareSDKManager.getInstance()
                                .startInstallApksByONOS(apkPaths, null,
                                        null, new MultiApkInstallMonitor(AppInstallAction.this));
                    }

                } catch (Throwable e) {
                    // A failure to start falls back to the system installer for an upgrade;
                    // otherwise it reports APPSTORE_DEGRADATION_NO_SUPPORT.
                    e.printStackTrace();
                    LogUtil.e(TAG, "startSilentInstallApks, Throwable: " + e);

                    if (installRelied.isUpgrade()) {
                        this.startSystemInstallApk(installRelied);

                    } else {
                        ErrorCodeEnum errorCodeEnum = ErrorCodeEnum.APPSTORE_DEGRADATION_NO_SUPPORT;
                        SunfirePointKt.sunfireReport(errorCodeEnum, "N", "startSilentInstallApks, Exception：" + e);
                        this.callbackFailure(errorCodeEnum, e);
                    }
                }

            } else {// 初始化硬件SDK失败：不支持降级安装
                if (installRelied.isUpgrade()) {
                    this.startSystemInstallApk(installRelied);

                } else {
                    ErrorCodeEnum errorCodeEnum = ErrorCodeEnum.APPSTORE_DEGRADATION_NO_SUPPORT;
                    SunfirePointKt.sunfireReport(errorCodeEnum, "N", "startSilentInstallApks-initHardwareSDK：" + initRet);
                    this.callbackFailure(errorCodeEnum);
                }
            }
        });
    }

    /**
     * 通过系统安装器安装未安装的依赖应用或宿主
     */
    private void startSystemInstallApk(@NonNull ReliedEntity installRelied) {
        LogUtil.i(TAG, "startSilentInstallApk, ReliedEntity: " + installRelied, true);

        // The receiver is requested before the installer is launched. Registration is posted to
        // the UI thread and skipped once a receiver exists.
        this.uiThreadRegisterInstallReceiver();

        // 查找未安装的依赖应用
        CheckAppNewVersionResp.ReliedAppAndVersionDTO reliedAppUnSilent = null;
        List<CheckAppNewVersionResp.ReliedAppAndVersionDTO> reliedAppList = installRelied.getReliedAppList();
        if (reliedAppList != null && !reliedAppList.isEmpty()) {
            // As in the silent route, the last child not installed at its version wins. Only one
            // APK is handed to the system installer per call.
            for (CheckAppNewVersionResp.ReliedAppAndVersionDTO one : reliedAppList) {// === 依赖应用 ===
                Boolean reliedInstalled = Utils.isAppInstalled(context, one.packageName, one.appVersionCode);
                if (!reliedInstalled) {
                    reliedAppUnSilent = one;
                }
            }
        }

        // The next APK is chosen when a broadcast or lifecycle notification re-enters through
        // troubleshootApplicationInstallState, which calls back here while anything remains
        // uninstalled.
        if (reliedAppUnSilent != null) {
            String reliedKey = reliedAppUnSilent.packageName + reliedAppUnSilent.appVersionCode;
            String reliedApkPath = installRelied.getChildFilePathMap().get(reliedKey);
            this.startSystemInstallReliedApk(reliedAppUnSilent, reliedApkPath);

        } else {// 安装宿主应用
            AppInfo master = installRelied.getAppInfo();
            Boolean hostInstalled = Utils.isAppInstalled(context, master.appPackage, master.appVersionCode);
            if (!hostInstalled) {
                this.startSystemInstallMasterApk(master, installRelied.getHostFilePath());
            } else {
                // Reached when every child and the host are already installed at their required
                // versions, so the flow reports success and completes.
                SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_INSTALL_SUCCESS, "Y", "startSystemInstallApk, Completed");
                this.callbackCompleted();
            }
        }
    }

    private void startSystemInstallMasterApk(@NonNull AppInfo appInfo, String hostApkPath) {
        LogUtil.i(TAG, "startSystemInstallMasterApk, apkPath: " + hostApkPath + ", master: " + appInfo, true);

        // Runs on the UI thread. The observer registration uses the host's version code and
        // package before the installer is launched.
        ThreadUtil.runOnUiThread(() -> {
            try {
                // 注册生命周期回调
                AppInstallLifecycleObserver.register(appInfo.appVersionCode, appInfo.appPackage, AppInstallAction.this);
                SystemUtil.installApk(context, hostApkPath, APP_STORE_SDK_PROVIDER);

            } catch (Throwable throwable) {
                // Any throwable from registration or launch ends the flow with
                // APPSTORE_INSTALL_FAILURE; unlike the silent routes, there is no fallback.
                LogUtil.i(TAG, "startSystemInstallMasterApk, Throwable: " + throwable.getMessage() + ", AppInfo: " + appInfo, true);

                ErrorCodeEnum errorCodeEnum = ErrorCodeEnum.APPSTORE_INSTALL_FAILURE;
                SunfirePointKt.sunfireReport(errorCodeEnum, "N", "startSystemInstallMasterApk, Throwable: " + throwable);
                this.callbackFailure(errorCodeEnum, throwable);
            }
        });
    }

    private void startSystemInstallReliedApk(@NonNull CheckAppNewVersionResp.ReliedAppAndVersionDTO reliedApp, String reliedApkPath) {
        LogUtil.i(TAG, "startSystemInstallReliedApk, reliedApp: " + reliedApp, true);

        // Works like the host variant but registers the dependent app's version code and package
        // name.
        ThreadUtil.runOnUiThread(() -> {
            try {
                // 注册生命周期回调
                AppInstallLifecycleObserver.register(reliedApp.appVersionCode, reliedApp.packageName, AppInstallAction.this);
                SystemUtil.installApk(context, reliedApkPath, APP_STORE_SDK_PROVIDER);

            } catch (Throwable throwable) {
                LogUtil.e(TAG, "startSystemInstallReliedApk, Throwable: " + throwable.getMessage() + ", reliedApp: " + reliedApp, true);

                ErrorCodeEnum errorCodeEnum = ErrorCodeEnum.APPSTORE_INSTALL_FAILURE;
                SunfirePointKt.sunfireReport(errorCodeEnum, "N", "startSystemInstallReliedApk, Throwable: " + throwable);
                this.callbackFailure(errorCodeEnum, throwable);
            }
        });
    }

    /**
     * Rechecks every child and then the host after a notification for pkgName. If any is still
     * reported as uninstalled, the next system install starts; otherwise the flow completes.
     */
    private void troubleshootApplicationInstallState(String pkgName, @NonNull ReliedEntity installRelied) {

        LogUtil.i(TAG, "troubleshootApplicationInstallState-pkgName: " + pkgName, true);
        LogUtil.i(TAG, "troubleshootApplicationInstallState-Relied: " + JSON.toJSONString(installRelied), true);

        // A single child or host that is not confirmed installed is enough to keep the install
        // loop going.
        boolean uninstalledState = false;

        List<CheckAppNewVersionResp.ReliedAppAndVersionDTO> reliedAppList = installRelied.getReliedAppList();
        if (reliedAppList != null && !reliedAppList.isEmpty()) {
            Map<String, Boolean> childInstallRecord = installRelied.getChildInstallRecord();

            // 防止多线程并发修改安装记录
            synchronized (syncLock) {
                for (CheckAppNewVersionResp.ReliedAppAndVersionDTO one : reliedAppList) {// === 依赖应用 ===
                    if (!this.checkReliedApkInstallState(pkgName, one, childInstallRecord)) {
                        uninstalledState = true;
                    }
                }
            }
        }

        AppInfo master = installRelied.getAppInfo();
        // A null host adds nothing to uninstalledState, so completion then depends on the children
        // alone.
        if (master != null) {// == 宿主应用 ==
            synchronized (syncLock) {
                if (!this.checkMasterApkInstallState(pkgName, master, installRelied)) {
                    uninstalledState = true;
                }
            }

        } else {
            LogUtil.i(TAG, "troubleshootApplicationInstallState, master is null", true);
        }

        // 校验是否全部依赖应用和宿主全部安装完成
        if (uninstalledState) {
            this.startSystemInstallApk(installRelied);
        } else {
            this.callbackCompleted();
            SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_INSTALL_SUCCESS, "Y", "troubleshootApplicationInstallState, pkgName: " + pkgName + ", installRelied: " + this.installRelied);
        }
    }

    private void uiThreadRegisterInstallReceiver() {
        LogUtil.i(TAG, "uiThreadRegisterInstallReceiver, Receiver: " + installReceiver);
        // The null check runs on the calling thread. If registration throws, the field stays null
        // and a later call tries again.
        if (installReceiver != null) return;

        ThreadUtil.runOnUiThread(() -> {
            try {
                this.installReceiver = AppInstallBroadcastReceiver.register(context, AppInstallAction.this);

            } catch (Throwable throwable) {
                LogUtil.e(TAG, "uiThreadRegisterInstallReceiver, Throwable: " + throwable);
            }
        });
    }

    /**
     * Returns the file size in bytes, or 0 for a null or empty path, a missing file or a
     * directory. Callers treat <= 0 as missing, so an empty file counts as missing too.
     */
    public static long whetherApkExists(String apkPath) {
        if (TextUtils.isEmpty(apkPath)) {
            LogUtil.i(TAG, "whetherApkExists-null: " + apkPath);
            return 0L;
        }

        File f = new File(apkPath);
        if (f.exists() && f.isFile()) {
            return f.length();
        } else {
            LogUtil.i(TAG, "whetherApkExists: exists: " + f.exists() + ", isFile: " + f.isFile() + ", apkPath" + apkPath);
            return 0L;
        }
    }

    /**
     * Broadcast path: ignored until an install has passed validation; otherwise the recheck runs
     * on a worker thread.
     */
    @Override
    public void asyncProcessInstallStateByBroadcast(String pkgName) {
        if (installRelied == null) {
            LogUtil.i(TAG, "asyncProcessInstallStateByBroadcast-None: " + pkgName, true);
            return;
        }

        LogUtil.i(TAG, "asyncProcessInstallStateByBroadcast: " + pkgName, true);
        // The lambda reads the installRelied field when the task runs, not when it is posted.
        ThreadUtil.runOnWorkThread(() -> troubleshootApplicationInstallState(pkgName, installRelied));
    }

    /**
     * Lifecycle path: same guard and the same worker-thread recheck as the broadcast path.
     */
    @Override
    public void asyncProcessInstallStateByLifecycle(@NonNull String pkgName) {
        if (installRelied == null) {
            LogUtil.i(TAG, "asyncProcessInstallStateByLifecycle-None: " + pkgName, true);
            return;
        }

        LogUtil.i(TAG, "asyncProcessInstallStateByLifecycle: " + pkgName, true);
        ThreadUtil.runOnWorkThread(() -> troubleshootApplicationInstallState(pkgName, installRelied));
    }

    /**
     * Passes the current installRelied to onCompleted and does nothing when no callback is set.
     */
    public void callbackCompleted() {
        if (callback != null) {
            callback.onCompleted(installRelied);
        }
    }

    /**
     * The callback is cleared first, so nothing after this point reaches the old listener.
     */
    @Override
    public void doRelease() {
        this.setAppInstallCallback(null);
        if (installApkPaths != null) {
            installApkPaths.clear();
        }
        if (installReceiver != null) {
            try {
                context.unregisterReceiver(installReceiver);
            } catch (Throwable throwable) {
                LogUtil.e(TAG, "doRelease, unregisterReceiver Throwable: " + throwable);
            }
            // Nulled so the next system install registers a fresh receiver. installRelied is not
            // reset here.
            installReceiver = null;
        }
    }

    /**
     * The bypass flag skips the activation query and validates with a null activation. Otherwise
     * validation waits for the manager's asynchronous activation result.
     */
    @Override
    public void installApplication(@NonNull ReliedEntity installRelied) {

        boolean skip = installRelied.isBypassActivationCheck();
        if (skip) {
            this.checkParamAndInstallApplication(null, installRelied);
            return;
        }

        sdkManager.checkOrQueryActivationStatus(new AppCallback<ActivationInfo>() {

            @Override
            public void onSuccess(ActivationInfo activation) {
                AppInstallAction.this.checkParamAndInstallApplication(activation, installRelied);
            }

            @Override
            public void onFailure(String errMsg) {
                // An activation failure reports APPSTORE_ACTIVATION_FAILURE with the manager's
                // message and installs nothing.
                AppInstallAction.this.callbackFailure(ErrorCodeEnum.APPSTORE_ACTIVATION_FAILURE.getCode(), errMsg);
            }
        });
    }

    /**
     * Ends the flow with no fallback to the system installer.
     */
    @Override
    public void processSilentInstallFailure(String errMsg) {
        LogUtil.i(TAG, "processSilentInstallFailure, err: + " + errMsg, true);
        ErrorCodeEnum errorCodeEnum = ErrorCodeEnum.APPSTORE_INSTALL_FAILURE;
        SunfirePointKt.sunfireReport(errorCodeEnum, "N", "processSilentInstallFailure, err: " + errMsg + ", installRelied: " + installRelied);

        // When an entity exists, the raw message is sent with the
        // APPSTORE_INSTALL_FAILURE code. Otherwise the generic install failure is
        // sent. The report always uses APPSTORE_INSTALL_FAILURE.
        if (installRelied != null) {
            this.callbackFailure(errorCodeEnum.getCode(), errMsg);

        } else {
            this.callbackFailure(errorCodeEnum);
        }
    }

    /**
     * Drives the single-APK chain. A host success completes the flow. Any other target is recorded
     * and the next pending APK is installed.
     */
    @Override
    public void processSilentInstallSuccess(@NonNull String appTarget) {

        if (installRelied != null) {
            if (TextUtils.equals(appTarget, installRelied.getHostTarget())) {
                installRelied.setHostInstalled(true);
                SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_INSTALL_SUCCESS, "Y", "processSilentInstallSuccess, target: " + appTarget + ", installRelied: " + installRelied);
                this.callbackCompleted();

            } else {// 依赖应用
                Map<String, Boolean> childInstallRecord = installRelied.getChildInstallRecord();
                // The target is stored as given. For children this matches the
                // package-plus-version key that startSilentInstallApk built.
                childInstallRecord.put(appTarget, true);
                // startSilentInstallApk re-queries installed versions, so the child just installed
                // is skipped and the next pending one, or the host, is chosen.
                this.initHardwareSDKAndInstallApk(installRelied);// 继续安装其余应用
            }
        }

        LogUtil.i(TAG, "processSilentInstallSuccess, target: + " + appTarget + ", installRelied: " + installRelied, true);
    }

    @Override
    public void setAppInstallCallback(AppInstallCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setSupportPatchable(boolean supported) {

    }
}
