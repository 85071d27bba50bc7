/*
 * Supplies a process-wide Context: setContext stores the application context, and getContext
 * otherwise falls back on fetching the current Application from ActivityThread by reflection.
 */
package com.ralrolia.device.devicemng.utils;

import android.annotation.SuppressLint;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

public class ContextUtil {

    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    /**
     * 获取当前打开的Application
     */
    public static Application getApplicationInner() {
        // Stays null when any reflective step fails, and the failure is only printed.
        Application application = null;
        try {
            Method method = ActivityThread.class.getDeclaredMethod("currentActivityThread");
            Object invoke = method.invoke(null);

            Method declaredMethod = ActivityThread.class.getDeclaredMethod("currentApplication");
            application = (Application) declaredMethod.invoke(invoke);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return application;
    }

    public static Context getContext() {
        // A null result is not kept as a value, so the lookup is tried again on the next call.
        if (mContext == null) {
            mContext = getApplicationInner();
        }
        return mContext;
    }

    public static void setContext(Context context) {
        mContext = context.getApplicationContext();
    }
}
