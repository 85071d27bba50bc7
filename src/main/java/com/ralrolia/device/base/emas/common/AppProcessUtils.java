/*
 * Tells whether the current process is the app's main process by comparing the framework's process
 * name with the package name, using reflection on ActivityThread.
 */
package com.ralrolia.device.base.emas.common;

import android.app.ActivityThread;
import android.content.Context;

import java.lang.reflect.Method;

public class AppProcessUtils {

    public static boolean isMainProcessViaReflect(Context context) {
        try {
            // Gets the current ActivityThread through a static hidden method, then asks it for the
            // process name.
            Method m = ActivityThread.class.getDeclaredMethod("currentActivityThread");
            m.setAccessible(true);
            Object activityThread = m.invoke(null);
            m = ActivityThread.class.getDeclaredMethod("getProcessName");
            m.setAccessible(true);
            String processName = (String)m.invoke(activityThread);
            // The main process is named after the package, so a ":suffix" process gives false; the
            // comparison ignores case.
            return context.getPackageName().equalsIgnoreCase(processName);
        }  catch (Throwable e) {
            // Any reflection failure counts as the main process, so callers fall back to
            // main-process behaviour.
            return true;
        }
    }
}
