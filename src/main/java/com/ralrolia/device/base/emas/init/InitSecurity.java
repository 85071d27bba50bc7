package com.ralrolia.device.base.emas.init;

import android.app.Application;

import com.taobao.wireless.security.sdk.SecurityGuardManager;

/**
 * Initialises SecurityGuard, which the other EMAS SDKs sign their requests with.
 */
public class InitSecurity {

    public void run(Application application) {
        SecurityGuardManager.getInitializer().initialize(application);
    }
}
