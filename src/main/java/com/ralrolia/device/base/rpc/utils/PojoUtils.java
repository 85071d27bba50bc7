package com.ralrolia.device.base.rpc.utils;

import com.google.gson.Gson;

public class PojoUtils {
    private static final Gson GSON = new Gson();

    /**
     * Turns each argument into its plain JSON tree of objects, arrays and values.
     */
    public static Object[] generalize(Object[] objects) {
        Object[] generalized = new Object[objects.length];
        for (int i = 0; i < objects.length; i++) {
            generalized[i] = GSON.toJsonTree(objects[i]);
        }
        return generalized;
    }
}
