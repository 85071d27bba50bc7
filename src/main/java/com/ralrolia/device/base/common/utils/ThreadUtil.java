package com.ralrolia.device.base.common.utils;

import com.ralrolia.device.devicemng.utils.JavaThreadUtil;
import com.ralrolia.device.devicemng.utils.ThreadHelper;

/**
 * Runs work off the caller's thread: on a worker thread, or on the main thread now or later.
 */
public class ThreadUtil {

    public static void runOnWorkThread(Runnable runnable) {
        JavaThreadUtil.runOnWorkThread(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        ThreadHelper.runOnUiThreadDelayed(0, runnable);
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        ThreadHelper.runOnUiThreadDelayed(delayMillis, runnable);
    }
}
