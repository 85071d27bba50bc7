/*
 * Keeps a static application Context. setContext fills it directly, or getContext fills it on
 * first use by asking ActivityThread for the current Application through reflection.
 */
package com.ralrolia.saas.pos.sync.server.utils;

import android.annotation.SuppressLint;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

public class ContextUtil {

    @SuppressLint("StaticFieldLeak")
    private static Context mContext = null;

    public static Application getApplicationInner() {
        final Class clsat = ActivityThread.class;
        try {
            Method method = clsat.getDeclaredMethod("currentActivityThread");
            Object currentActivityThread = method.invoke((Object) null);
            method = clsat.getDeclaredMethod("currentApplication");
            Application app = (Application) method.invoke(currentActivityThread);
            return app;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the reflective lookup throws.
        return null;
    }

    public static Context getContext() {
        if (mContext == null) {
            // A null result leaves the field empty, so later calls try the lookup again.
            mContext = getApplicationInner();
        }
        return mContext;
    }

    public static void setContext(Context context) {
        // Stores the application context rather than the caller's, so an Activity passed here is
        // not kept alive by the static field.
        mContext = context.getApplicationContext();
    }
}
