/*
 * Reads the current process name by reflection on ActivityThread's currentActivityThread and
 * getProcessName methods, and uses that name to tell whether the code runs in the app's main
 * process.
 */
package com.ralrolia.saas.pos.sync.server.utils;

import android.app.ActivityThread;
import android.content.Context;

import java.lang.reflect.Method;

public class AndroidOSUtil {

    public static String getProcessName(Context context) {
        String processName = "";
        try {
            Method currentActivityThread = ActivityThread.class.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Method getProcessName = ActivityThread.class.getDeclaredMethod("getProcessName");
            getProcessName.setAccessible(true);
            processName = (String) getProcessName.invoke(activityThread);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string is returned when any reflective call fails.
        return processName;
    }

    public static boolean isMainProcess(Context context){
        try {
            Method currentActivityThread = ActivityThread.class.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Method getProcessName = ActivityThread.class.getDeclaredMethod("getProcessName");
            getProcessName.setAccessible(true);
            String processName = (String) getProcessName.invoke(activityThread);
            // The main process carries the package name, so a case-insensitive match identifies
            // it. Any failure, including a missing method, falls back to true, so callers treat an
            // unknown process as the main one.
            return context.getPackageName().equalsIgnoreCase(processName);
        } catch (Throwable e) {
            return true;
        }
    }
}
