/*
 * A size-bounded cache whose get and put are synchronized over one access-ordered map.
 */
package com.ralrolia.saas.pos.sync.common.struct;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the most recently used entries, at most maxSize of them.
 */
public class LruCache<K, V> {
    private final Map<K, V> map;

    public LruCache(final int maxSize) {
        // With accessOrder true, get moves an entry to the newest end and so changes the map; with
        // maxSize 2, put a, put b, get a, put c evicts b.
        map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }
}
