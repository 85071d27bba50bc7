/*
 * Supplies an application Context that is cached in a static field. The value is either set
 * explicitly or recovered by reflection through ActivityThread's currentActivityThread and
 * currentApplication methods. The same lookup lets lifecycle callbacks be registered when the
 * caller's context is not an Application.
 */
package com.ralrolia.saas.pos.appstore.sdk.utils;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

public class AppContextUtils {

    private static Context sAppContext;

    /**
     * If the reflective lookup returns null, the cache stays null, so the next call tries again.
     */
    public static Context getAppContext() {
        if (sAppContext == null) {
            sAppContext = getApplicationInner();
        }
        return sAppContext;
    }

    public static Application getApplicationInner() {
        try {
            Method previousActivityThreadMethod = ActivityThread.class.getDeclaredMethod("currentActivityThread");
            Object currentActivityThreadObj = previousActivityThreadMethod.invoke(null);
            Method method = ActivityThread.class.getDeclaredMethod("currentApplication");
            Object o = method.invoke(currentActivityThreadObj);
            return (Application) o;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Context getContext() {
        return getAppContext();
    }

    /**
     * Each call registers a new LifecycleHandler, so calling it twice registers two.
     */
    public static void registerActivityLifecycleCallbacks(Context context) {
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new LifecycleHandler());
        } else {
            Application applicationInner = getApplicationInner();
            if (applicationInner != null) {
                applicationInner.registerActivityLifecycleCallbacks(new LifecycleHandler());
            }
        }
    }

    /**
     * Replaces the cached value, including one already recovered by reflection.
     */
    public static void setAppContext(Context context) {
        AppContextUtils.sAppContext = context;
    }
}
