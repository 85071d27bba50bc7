/*
 * Runs submitted tasks one at a time, in posting order, on a single background thread started at
 * class load; each task is wrapped so that its Exception is logged as a warning rather than
 * propagated.
 */
package com.ut.mini.behavior.edgecomputing.datacollector;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

class UTDataStoreHelper {
    private static final String TAG = "UTDataStoreHelper";

    static private HandlerThread    userActionHandlerThread = new HandlerThread(
            "UTDataStoreThread");
    static private Handler          trackCenterHandler;

    static {
        // The thread must be started first, because getLooper returns null for a thread that is
        // not running.
        userActionHandlerThread.start();
        trackCenterHandler = new Handler(userActionHandlerThread.getLooper());
    }

    public UTDataStoreHelper() {}

    static public void postRunnable(final Runnable runnable) {
        Runnable r = new Runnable() {
            public void run() {
                try {
                    runnable.run();
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }
        };
        trackCenterHandler.post(r);
    }

}
