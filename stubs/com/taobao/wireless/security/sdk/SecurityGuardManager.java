/*
 * Stand-in for the SecurityGuard SDK (not served): initialising answers 0 (success), and its
 * static data store holds no data, so every lookup answers null.
 */
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

public class SecurityGuardManager {
    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();

    public static Initializer getInitializer() {
        return context -> 0;
    }

    public static SecurityGuardManager getInstance(Context context) {
        return INSTANCE;
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return key -> null;
    }

    public interface Initializer {
        int initialize(Context context);
    }
}
