/*
 * Maps each key to a set of values, backed by a ConcurrentHashMap whose values are plain HashSets
 * created on the first put. put, putAll and remove(key, value) synchronize on this instance, so
 * check-then-create and remove-then-drop-empty each run as one unit. The read methods and
 * remove(value) take no lock and hand out live views and sets.
 */
package com.ralrolia.saas.pos.lan.client;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SetMap<K, V> {
    private final Map<K, Set<V>> container;

    public SetMap() {
        container = new ConcurrentHashMap<>();
    }

    public Set<Map.Entry<K, Set<V>>> entrySet() {
        return container.entrySet();
    }

    public Set<V> get(K key) {
        return container.get(key);
    }

    public boolean isEmpty() {
        return container.isEmpty();
    }

    public Set<K> keySet() {
        return container.keySet();
    }

    /**
     * Returns false when the value is already in the key's set: put("a", 1) twice gives true, then
     * false. A null key makes ConcurrentHashMap throw NullPointerException.
     */
    public synchronized boolean put(K key, V value) {
        if (!container.containsKey(key)) {
            container.put(key, new HashSet<>());
        }
        return container.get(key).add(value);
    }

    public synchronized boolean putAll(K key, Collection<V> values) {
        if (!container.containsKey(key)) {
            container.put(key, new HashSet<>());
        }
        return container.get(key).addAll(values);
    }

    /**
     * Drops the key once its set becomes empty, so get then returns null for that key rather than
     * an empty set.
     */
    public synchronized boolean remove(K key, V value) {
        Set<V> set = container.get(key);
        if (set == null) {
            return false;
        }
        boolean isSucceed = set.remove(value);
        if (set.isEmpty()) {
            container.remove(key);
        }
        return isSucceed;
    }

    @Override
    public String toString() {
        return "SetMap{" +
                "container=" + container +
                '}';
    }

    public Collection<Set<V>> values() {
        return container.values();
    }

    /**
     * Removes the value from every key's set without locking and returns true whatever was
     * removed; sets emptied here stay mapped.
     */
    public boolean remove(V value) {
        for (Map.Entry<K, Set<V>> entry: container.entrySet()){
            if (entry.getValue() != null) {
                entry.getValue().remove(value);
            }
        }
        return true;
    }
}
