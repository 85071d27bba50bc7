/*
 * Keeps one process-wide Android Context. The first set call stores the context and records
 * System.nanoTime, and later calls change nothing. Until then, get returns null and getNanoTime
 * returns the time when the class was loaded.
 */
package com.ralrolia.saas.pos.component.android;

import android.annotation.SuppressLint;
import android.content.Context;

public class AndroidContextHolder {
    @SuppressLint("StaticFieldLeak")
    private static volatile Context CTX;
    private static volatile long NANO_TIME = System.nanoTime();

    private AndroidContextHolder() {

    }

    public static Context get() {
        return CTX;
    }

    public static long getNanoTime() {
        return NANO_TIME;
    }

    public static void set(Context ctx) {
        if (CTX == null) {
            synchronized (AndroidContextHolder.class) {
                if (CTX == null) {
                    CTX = ctx;
                    NANO_TIME = System.nanoTime();
                }
            }
        }

    }
}
