/*
 * Lazily builds one shared RuntimeFacade with double-checked locking on the class. initFacade
 * tries the Android class by name first and falls back to the local RuntimeFacadeImpl, swallowing
 * every Throwable along the way.
 */
package com.ralrolia.saas.pos.component.common.runtime;

/**
 * Provides the runtime facade, preferring the Android implementation when it is on the classpath.
 */
public final class RuntimeFactory {
    private static volatile RuntimeFacade facade;

    private RuntimeFactory() {

    }

    public static RuntimeFacade getInstance() {
        if (facade == null) {
            synchronized (RuntimeFactory.class) {
                if (facade == null) {
                    initFacade();
                }
            }
        }
        return facade;
    }

    private static void initFacade() {
        try {
            Class<?> impl = Class.forName("com.ralrolia.saas.pos.component.runtime.android.RuntimeFacadeImpl");
            facade = (RuntimeFacade) impl.newInstance();
        } catch (Throwable ignore) {
            ;
        }

        // If both attempts fail, facade stays null, getInstance returns null, and the next call
        // tries again.
        if (facade != null) {
            return;
        }

        try {
            facade = RuntimeFacadeImpl.class.newInstance();
        } catch (Throwable ignore) {
            ;
        }
    }
}
