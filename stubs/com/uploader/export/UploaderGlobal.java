/*
 * Stand-in for the file-uploader SDK's global settings (not served): it keeps the context, the app
 * key of each environment number and the dependency (environment) that uploads would use.
 */
package com.uploader.export;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UploaderGlobal {
    private static final Map<Integer, String> APP_KEYS = new ConcurrentHashMap<>();
    private static volatile Context context;
    private static volatile UploaderDependency dependency;

    public static void setContext(Context appContext) {
        context = appContext;
    }

    /** The app key used in environment env (0 online, 1 pre, 2 test). */
    public static void putAppKey(int env, String appKey) {
        APP_KEYS.put(env, appKey);
    }

    public static void setDependency(UploaderDependency uploaderDependency) {
        dependency = uploaderDependency;
    }

    public static String getAppKey(int env) {
        return APP_KEYS.get(env);
    }

    public static UploaderDependency getDependency() {
        return dependency;
    }
}
