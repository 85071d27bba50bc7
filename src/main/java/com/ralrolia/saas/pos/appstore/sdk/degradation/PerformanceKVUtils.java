/*
 * Wraps one private SharedPreferences file named backup_data with typed put and get, remove,
 * contains and clear, and builds the path of its XML file and its .bak copy. Every method opens
 * the same file by KV_NAME, so values written by put are visible to get, contains and remove.
 */
package com.ralrolia.saas.pos.appstore.sdk.degradation;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存取应用备份的相关信息，存放在手机内部存储中
 */
public class PerformanceKVUtils {
    public static final String KV_NAME = "backup_data";

    //返回指向KV文件的文件路径
    public static String getKvFilePath(Context context) {
        // Path is built by hand from the package name rather than from the context's data
        // directory, following the <name>.xml naming SharedPreferences uses.
        return "data/data/" + context.getPackageName() + "/shared_prefs/" + KV_NAME + ".xml";
    }

    //返回指向KV文件的备份文件的文件路径
    public static String getKvFileBackupPath(Context context) {
        return "data/data/" + context.getPackageName() + "/shared_prefs/" + KV_NAME + ".xml.bak";
    }

    /**
     * 往内部存储中放入一个key-value对
     *
     * @param context 传入的上下文
     * @param key     键
     * @param value   值
     * @param <T>     值的范型
     */
    public static <T> void put(Context context, String key, T value) {
        SharedPreferences sp = context.getSharedPreferences(KV_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The value's runtime type picks the typed setter; any other type, e.g. a Double 1.5, is
        // stored as the String "1.5", so reading it back needs a String default.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply updates memory at once and writes to disk asynchronously, so a get right after
        // sees the value.
        editor.apply();
    }

    /**
     * 查找指定key的值
     *
     * @param context  传入的上下文
     * @param key      键
     * @param defValue 默认值
     * @param <T>      值的范型
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defValue) {
        SharedPreferences sp = context.getSharedPreferences(KV_NAME, Context.MODE_PRIVATE);
        // The default's runtime type picks the getter, so it must match the stored type;
        // SharedPreferences throws ClassCastException when, for example, an int key is read with a
        // String default.
        if (defValue instanceof String) {
            return (T) sp.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(key, (Integer) defValue));
        } else if (defValue instanceof Boolean) {
            return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defValue));
        } else if (defValue instanceof Float) {
            return (T) Float.valueOf(sp.getFloat(key, (Float) defValue));
        } else if (defValue instanceof Long) {
            return (T) Long.valueOf(sp.getLong(key, (Long) defValue));
        }
        // A null default or an unsupported type such as Double returns null without reading the
        // file.
        return null;
    }

    /**
     * 移除指定key的值
     *
     * @param context 传入的上下文
     * @param key     键
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(KV_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removing a key that is not present leaves the file unchanged.
        editor.remove(key);
        editor.apply();
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(KV_NAME, Context.MODE_PRIVATE);
        // True when the key is present, whatever type it was stored as.
        return sp.contains(key);
    }

    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KV_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Drops every key in backup_data, not just backup entries for one app.
        editor.clear();
        editor.apply();
    }

}
