/*
 * Holds the current AppContext in a volatile static; get returns null until set, and each set
 * replaces the previous value.
 */
package com.ralrolia.saas.pos.component.ctx;

public final class AppContextHolder {
    private static volatile AppContext appContext;

    private AppContextHolder() {

    }

    public static AppContext get() {
        return appContext;
    }

    public static void set(AppContext appContext) {
        AppContextHolder.appContext = appContext;
    }
}
