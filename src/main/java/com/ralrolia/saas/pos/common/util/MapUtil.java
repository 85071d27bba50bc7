/*
 * Factory helpers for a mutable HashMap, a ConcurrentHashMap, and the shared unmodifiable empty
 * map.
 */
package com.ralrolia.saas.pos.common.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Map工具
 */
public class MapUtil {

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }

    public static <K, V> ConcurrentHashMap<K, V> newConcurrentHashMap() {
        // Unlike HashMap, a ConcurrentHashMap rejects null keys and values.
        return new ConcurrentHashMap<>();
    }

    /**
     * 不可修改的空Map
     */
    public static <K, V> Map<K, V> empty() {
        return Collections.emptyMap();
    }
}
