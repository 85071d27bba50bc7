/*
 * Stores and reads the environment name in the "devicemng" preferences, with a default chosen by
 * whether the app is debuggable, and maps the name to a gateway environment. saveEnvironment only
 * writes the store; sendEnvironmentBroadcast separately announces a name to receivers of
 * ACTION_ENVIRONMENT_CHANGE.
 */
package com.ralrolia.device.biz.environment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.devicemng.utils.LogUtil;

/**
 * The device-info provider's own environment store ("environment" in the "devicemng"
 * preferences). The client's EnvironmentUtil asks the provider, which reads here.
 */
public class EnvironmentUtil {
    private static final String TAG = EnvironmentUtil.class.getSimpleName();
    public static final String ACTION_ENVIRONMENT_CHANGE = "com.ralrolia.android.device.environment.change";

    public static String getEnvironment(Context context) {
        String environment = context.getSharedPreferences("devicemng", Context.MODE_PRIVATE).getString("environment", "");
        // A missing or empty value falls back by build: a debuggable app gets "gld", any other
        // "prod"; the fallback is not written back.
        if (TextUtils.isEmpty(environment)) {
            environment = isDebug(context) ? "gld" : "prod";
        }
        return environment;
    }

    public static void saveEnvironment(Context context, String environment) {
        LogUtil.i(TAG, "saveEnvironment environment = " + environment);
        SharedPreferences.Editor editor = context.getSharedPreferences("devicemng", Context.MODE_PRIVATE).edit();
        editor.putString("environment", environment);
        editor.commit();
    }

    public static SaasGwClient.Env getSaasGWEnv(Context context) {
        // Names are matched exactly: "ci", "dev" and "gld" map to DEBUG, "pre" to PRE, and
        // anything else, such as "prod" or a misspelling, to RELEASE.
        switch (getEnvironment(context)) {
            case "ci":
            case "dev":
            case "gld":
                return SaasGwClient.Env.DEBUG;
            case "pre":
                return SaasGwClient.Env.PRE;
            default:
                return SaasGwClient.Env.RELEASE;
        }
    }

    public static boolean isDebug(Context context) {
        return context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void sendEnvironmentBroadcast(Context context, String environment) {
        Intent intent = new Intent(ACTION_ENVIRONMENT_CHANGE);
        // Lets the broadcast also reach receivers in apps that are in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("environment", environment);
        context.sendBroadcast(intent);
    }
}
