/*
 * Keeps string values in the app's private preferences file; each read or write fetches that file
 * again by name through getSp.
 */
package com.ralrolia.device.base.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in the app's private "shared_util" preferences file.
 */
public class SharedUtil {

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences("shared_util", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getSp(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes synchronously, so the value is stored before putString returns, and the
        // calling thread waits for it.
        getSp(context).edit().putString(key, value).commit();
    }
}
