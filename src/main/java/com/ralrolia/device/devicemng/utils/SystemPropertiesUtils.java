/*
 * Reads and writes Android system properties through reflection on the hidden
 * android.os.SystemProperties class, which is looked up once when this class loads. Each getter
 * looks up the matching static method by name and signature. Whenever the lookup or the call
 * fails, it returns the caller's default, or null for the one-argument get.
 */
package com.ralrolia.device.devicemng.utils;

import java.lang.reflect.Method;

public class SystemPropertiesUtils {

    /**
     * Null when the class is absent, as off-device; every accessor then throws
     * NullPointerException at getMethod, and its catch turns that into the default.
     */
    private static final Class<?> SP = getSystemPropertiesClass();

    /**
     * Throws so that even reflective instantiation of this static-only holder fails.
     */
    private SystemPropertiesUtils() {
        throw new AssertionError();
    }

    public static String get(String key) {
        try {

            Method get = SP.getMethod("get", String.class);
            return (String) get.invoke(null, key);

        } catch (Exception e) {
            return null;
        }

    }

    public static boolean getBoolean(String key, boolean defaultBoolean) {
        try {

            Method getBoolean = SP.getMethod("getBoolean", String.class, boolean.class);
            return (Boolean) getBoolean.invoke(null, key, defaultBoolean);

        } catch (Exception e) {
            return defaultBoolean;
        }
    }

    public static int getInt(String key, int defaultInt) {
        try {

            Method getInt = SP.getMethod("getInt", String.class, int.class);
            return (Integer) getInt.invoke(null, key, defaultInt);

        } catch (Exception e) {
            return defaultInt;
        }
    }

    public static long getLong(String key, long defaultLong) {
        try {

            Method getLong = SP.getMethod("getLong", String.class, long.class);
            return (Long) getLong.invoke(null, key, defaultLong);

        } catch (Exception e) {
            return defaultLong;
        }
    }

    private static Class<?> getSystemPropertiesClass() {
        try {
            return Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static void set(String key, String val) {
        try {
            Method set = SP.getMethod("set", String.class, String.class);
            // Any failure here is caught and ignored, so callers get no signal that the value was
            // not set.
            set.invoke(null, key, val);
        } catch (Exception e) {
        }
    }

    public static String get(String key, String def) {
        try {

            Method get = SP.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);

        } catch (Exception e) {
            return def;
        }

    }
}
