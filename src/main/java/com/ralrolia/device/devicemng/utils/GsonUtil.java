/*
 * Wraps one shared Gson instance so that JSON conversion never throws. Each failure is logged, and
 * the call then returns null when parsing or an empty string when serialising.
 */
package com.ralrolia.device.devicemng.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class GsonUtil {
    /**
     * Gson instances are thread-safe, so one static instance serves every call.
     */
    private static final Gson sGson = new Gson();

    public static <T> T jsonToObject(String jsonData, Class<T> clazz) {
        try {
            return sGson.fromJson(jsonData, clazz);
        } catch (Throwable e) {
            LogUtil.e("GsonUtil", "jsonToObject, " + "Class: " + clazz + ", " + "Throwable: " + e.getMessage());
        }
        return null;
    }

    public static String toJSONString(Object src) {
        try {
            return sGson.toJson(src);
        } catch (Throwable e) {
            LogUtil.e("GsonUtil", "toJSONString, " + "Object: " + src + ", " + "Throwable: " + e.getMessage());
        }
        return "";
    }

    /**
     * Use this overload for generic targets such as a List of some class, whose element type a
     * Class object cannot carry.
     */
    public static <T> T jsonToObject(String jsonData, Type type) {
        try {
            return sGson.fromJson(jsonData, type);
        } catch (Throwable e) {
            LogUtil.e("GsonUtil", "jsonToObject, " + "Type: " + type + ", " + "Throwable: " + e.getMessage());
        }
        return null;
    }

}
