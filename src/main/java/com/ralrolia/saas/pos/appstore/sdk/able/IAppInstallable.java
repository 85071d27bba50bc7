/*
 * Contract for a releasable installer: set patch support and a result callback, then call
 * installApplication with one non-null ReliedEntity; @Keep keeps these names through code
 * shrinking.
 */
package com.ralrolia.saas.pos.appstore.sdk.able;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ralrolia.saas.pos.appstore.sdk.IReleasable;
import com.ralrolia.saas.pos.appstore.sdk.bean.ReliedEntity;
import com.ralrolia.saas.pos.appstore.sdk.callback.AppInstallCallback;

@Keep
public interface IAppInstallable extends IReleasable {

    void installApplication(@NonNull ReliedEntity application);

    void setSupportPatchable(boolean isSupportPatchable);

    void setAppInstallCallback(AppInstallCallback appInstallCallback);
}
