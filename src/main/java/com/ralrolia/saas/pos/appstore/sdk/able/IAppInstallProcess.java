/*
 * Hooks for install outcomes by package name: silent success or failure, and asynchronous
 * install-state checks driven either by lifecycle or by broadcast.
 */
package com.ralrolia.saas.pos.appstore.sdk.able;

import androidx.annotation.NonNull;

public interface IAppInstallProcess {
    void processSilentInstallSuccess(@NonNull String app);

    void processSilentInstallFailure(String appPackageName);

    void asyncProcessInstallStateByLifecycle(@NonNull String appPackageName);

    void asyncProcessInstallStateByBroadcast(String appPackageName);

}
