/*
 * Wraps the platform's hidden android.os.SystemProperties class through reflection, so properties
 * can be read and written without compiling against it. The class is looked up once, when this
 * class loads. Each accessor then finds the named static method on every call and invokes it with
 * a null receiver. Any failure, including a missing class, is swallowed, so getters fall back to
 * their default and set does nothing.
 */
package com.jalsatra.hardwaresdk.utils;

import java.lang.reflect.Method;

public class SystemProperties {
    /**
     * Null when the platform class is absent; SP.getMethod then throws NullPointerException, which
     * each catch block absorbs.
     */
    private static final Class<?> SP = getSystemPropertiesClass();

    /**
     * Throws even when reached by reflection, so no instance can exist.
     */
    private SystemProperties() {
        throw new AssertionError();
    }

    /**
     * Returns null on any failure, unlike the two-argument get, which returns its default.
     */
    public static String get(String key) {
        try {
            return (String) SP.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            // ignore
        }

        return null;
    }

    public static boolean getBoolean(String key, boolean def) {
        try {
            Method getBooleanMethod = SP.getMethod("getBoolean", String.class, boolean.class);
            return (Boolean) getBooleanMethod.invoke(null, key, def);
        } catch (Exception e) {
            // ignore
        }

        return def;
    }

    public static int getInt(String key, int def) {
        try {
            Method getIntMethod = SP.getMethod("getInt", String.class, int.class);
            return (Integer) getIntMethod.invoke(null, key, def);
        } catch (Exception e) {
            // ignore
        }

        return def;
    }

    public static long getLong(String key, long def) {
        try {
            Method getLongMethod = SP.getMethod("getLong", String.class, long.class);
            return (Long) getLongMethod.invoke(null, key, def);
        } catch (Exception e) {
            // ignore
        }

        return def;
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
            SP.getMethod("set", String.class, String.class).invoke(null, key, val);
        } catch (Exception e) {
            // ignore
        }
    }

    public static String get(String key, String defaultValue) {
        try {
            final Method method = SP.getMethod("get", String.class, String.class);
            return (String) method.invoke(null, key, defaultValue);
        } catch (Exception e) {
            // ignore
        }
        return defaultValue;
    }
}
