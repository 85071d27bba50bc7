/*
 * Stand-in for the UTDID SDK (not served): a device id made once on this device, 24 characters
 * of URL-safe base64 from random bytes, kept in the app's shared preferences.
 */
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public class UTUtdid {
    private static UTUtdid instance;
    private final SharedPreferences preferences;

    private UTUtdid(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("utdid", Context.MODE_PRIVATE);
    }

    public static synchronized UTUtdid instance(Context context) {
        if (instance == null) {
            instance = new UTUtdid(context);
        }
        return instance;
    }

    public synchronized String getValue() {
        String value = preferences.getString("utdid", null);
        if (value == null) {
            byte[] bytes = new byte[18];
            new SecureRandom().nextBytes(bytes);
            value = Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
            preferences.edit().putString("utdid", value).apply();
        }
        return value;
    }
}
