/*
 * The handler is bound to the main looper at class load, whichever thread loads the class.
 */
package com.ralrolia.device.devicemng.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadHelper {
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private ThreadHelper() {
    }

    public static void runOnUiThreadDelayed(long delayMillis, Runnable runnable) {
        UI_HANDLER.postDelayed(runnable, delayMillis);
    }
}
