/*
 * Sends work either to the shared daemon worker pool or, after a delay, to Android's main thread.
 */
package com.ralrolia.saas.pos.sync.server.utils;

import android.os.Handler;
import android.os.Looper;

import com.ralrolia.saas.pos.sync.common.utils.SyncThreadPoolUtil;

public class SyncThreadUtil {
    public static void runOnWorkThread(Runnable runnable) {
        SyncThreadPoolUtil.execute(runnable);
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        // Builds a new Handler on the main Looper for each call; delayMillis counts from the
        // moment of the call.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
