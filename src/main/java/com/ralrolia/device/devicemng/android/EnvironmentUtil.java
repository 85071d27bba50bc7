/*
 * Resolves which backend environment the app targets and turns that name into the environment
 * enums used by the gateway client and by the zbrd library. getEnvironment is the single source
 * both mappers read. A name saved through saveEnvironment changes their result only if
 * AndroidDeviceManager.getEnvironment returns it.
 */
package com.ralrolia.device.devicemng.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.devicemng.utils.LogUtil;

import zbrd.env.EnvEnum;

public class EnvironmentUtil {
    private static final String TAG = EnvironmentUtil.class.getSimpleName();

    /**
     * Falls back when the looked-up name is null or empty: a debuggable build gets "gld" and any
     * other build gets "prod". The result is therefore never null, so the string switches below
     * cannot throw on it.
     */
    public static String getEnvironment(Context context) {
        boolean isDebug = isDebug(context);
        String environment = AndroidDeviceManager.getEnvironment(context);

        if (TextUtils.isEmpty(environment)) {
            if (isDebug) {
                environment = "gld";
            } else {
                environment = "prod";
            }
        }
        return environment;
    }

    public static SaasGwClient.Env getSaasGWEnv(Context context) {
        String environment = getEnvironment(context);

        // "ci", "dev" and "gld" all collapse to DEBUG, while any unrecognised name, including
        // "prod", ends in RELEASE.
        switch (environment) {
            case "ci":
            case "dev":
            case "gld":
                return SaasGwClient.Env.DEBUG;
            case "pre":
                return SaasGwClient.Env.PRE;
            default:
                break;
        }

        return SaasGwClient.Env.RELEASE;
    }

    public static EnvEnum getZbrdEnv(Context context) {
        String environment = getEnvironment(context);

        // Each known name maps to its own constant; an unknown name such as "test" falls through
        // to PROD.
        switch (environment) {
            case "ci":
                return EnvEnum.CI;
            case "dev":
                return EnvEnum.DEV;
            case "gld":
                return EnvEnum.GLD;
            case "pre":
                return EnvEnum.PRE;
            default:
                break;
        }

        return EnvEnum.PROD;
    }

    public static boolean isDebug(Context context) {
        // True only when application info exists and the manifest's debuggable bit is set in its
        // flags.
        return context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void saveEnvironment(Context context, String environment) {
        LogUtil.i(TAG, "saveEnvironment environment = " + environment);

        SharedPreferences sharedPreferences = context.getSharedPreferences("devicemng", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("environment", environment);
        // commit writes synchronously and blocks the caller until the preference is stored, unlike
        // apply.
        editor.commit();
    }
}
