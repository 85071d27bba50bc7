/*
 * Forwards a multi-APK install session's outcome to an AppInstallAction. A failure message goes to
 * processSilentInstallFailure and the session's finish goes to callbackCompleted, while start,
 * installing and per-package success are only logged.
 */
package com.ralrolia.saas.pos.appstore.sdk.install;

import androidx.annotation.NonNull;

import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil;
import com.jalsatra.hardwaresdk.callback.IPosApksInstallCallback;

/**
 * 安装监听器
 */
public class MultiApkInstallMonitor implements IPosApksInstallCallback {

    /**
     * May be null; every callback then only logs.
     */
    public final AppInstallAction installAction;

    public MultiApkInstallMonitor(AppInstallAction installAction) {
        this.installAction = installAction;
    }

    @Override
    public void onFailure(@NonNull String message) {
        LogUtil.i("PosInstallApksMonitor", "onFailure, message: " + message);
        if (installAction != null) {
            installAction.processSilentInstallFailure(message);
        }
    }

    @Override
    public void onFinish(@NonNull String result) {
        LogUtil.i("PosInstallApksMonitor", "Install-onFinish, result: " + result);
        if (installAction != null) {
            installAction.callbackCompleted();
        }
    }

    @Override
    public void onInstalling() {
        LogUtil.i("PosInstallApksMonitor", "Install-onInstalling");
    }

    @Override
    public void onStart() {
        LogUtil.i("PosInstallApksMonitor", "Install-onStart");
    }

    /**
     * A per-package success does not complete the action; completion is signalled only from
     * onFinish, once for the whole session.
     */
    @Override
    public void onSuccess(@NonNull String packageName) {
        LogUtil.i("PosInstallApksMonitor", "Install-onSuccess, packageName: " + packageName);
    }
}
