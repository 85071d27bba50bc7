/*
 * Null-tolerant helpers for maps with String keys. Each writing method returns the map it changed,
 * creating a new HashMap when given null, so callers must keep the returned map. putValue and
 * removeValue ignore blank keys.
 */
package com.ralrolia.saas.pos.common.utils;

import com.ralrolia.saas.pos.common.util.ObjectUtil;
import com.ralrolia.saas.pos.common.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class MapExtUtils {

    public static <T> T getValue(Map<String, T> map, String key) {
        if (map == null) {
            return null;
        }

        // A null result cannot tell a missing key from a key mapped to null.
        return map.get(key);
    }

    public static <T> Map<String, T> putAllValue(Map<String, T> map, Map<String, T> newMap) {
        if (map == null) {
            map = new HashMap<String, T>();
        }

        if (newMap == null) {
            return map;
        }

        // Entries from newMap overwrite existing keys.
        map.putAll(newMap);
        return map;
    }

    public static <T> Map<String, String> putAllValueString(Map<String, String> map, Map<String, T> newMap) {
        if (map == null) {
            map = new HashMap<String, String>();
        }

        if (newMap == null) {
            return map;
        }

        for (Map.Entry<String, T> item : newMap.entrySet()) {
            // Each value is converted with ObjectUtil.toString before it is stored.
            map.put(item.getKey(), ObjectUtil.toString(item.getValue()));
        }

        return map;
    }


    public static <T> Map<String, T> putValue(Map<String, T> map, String key, T value) {
        if (map == null) {
            map = new HashMap<String, T>();
        }

        // A blank key leaves the map untouched, but a map created above is still returned.
        if (StringUtil.isBlank(key)) {
            return map;
        }

        map.put(key, value);
        return map;
    }

    public static <T> Map<String, T> removeValue(Map<String, T> map, String key) {
        if (map == null) {
            map = new HashMap<String, T>();
        }

        if (StringUtil.isBlank(key)) {
            return map;
        }
        map.remove(key);
        return map;
    }

}
