package com.ralrolia.device.base.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Starts a service of this app; from Android O on as a foreground service, which must then call
 * startForeground.
 */
public class CompatServiceUtil {

    public static void startService(Context context, Class<?> serviceClass) {
        Intent intent = new Intent(context, serviceClass);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
