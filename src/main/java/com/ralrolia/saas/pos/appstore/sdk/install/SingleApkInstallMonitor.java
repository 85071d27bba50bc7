/*
 * Bridges a single-APK install callback to an AppInstallAction and carries the target it was
 * created for. Failure forwards the message, success forwards the target, and start and installing
 * are only logged.
 */
package com.ralrolia.saas.pos.appstore.sdk.install;

import androidx.annotation.NonNull;

import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil;
import com.jalsatra.hardwaresdk.callback.IPosApkInstallCallback;

/**
 * 安装监听器
 */

public class SingleApkInstallMonitor implements IPosApkInstallCallback {

    /**
     * May be null; every callback then only logs.
     */
    public final AppInstallAction installAction;
    /**
     * Passed to processSilentInstallSuccess in place of the packageName that the callback reports,
     * and included in every log line.
     */
    public final String target;

    public SingleApkInstallMonitor(String target, AppInstallAction installAction) {
        this.target = target;
        this.installAction = installAction;
    }

    @Override
    public void onFailure(@NonNull String message) {
        LogUtil.i("PosInstallApkMonitor", "onFailure, target：" + target + "，message: " + message);
        if (installAction != null) {
            installAction.processSilentInstallFailure(message);
        }
    }

    @Override
    public void onInstalling() {
        LogUtil.i("PosInstallApkMonitor", "onInstalling, , target：" + target);
    }

    @Override
    public void onStart() {
        LogUtil.i("PosInstallApkMonitor", "onStart, , target：" + target);
    }

    @Override
    public void onSuccess(@NonNull String packageName) {
        LogUtil.w("PosInstallApkMonitor", "onSuccess, target: " + target + "packageName：" + packageName);
        if (installAction != null) {
            installAction.processSilentInstallSuccess(target);
        }
    }
}
