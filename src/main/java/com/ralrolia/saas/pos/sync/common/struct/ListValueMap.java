/*
 * Multimap from keys to lists of values, backed by a ConcurrentHashMap. Put adds a value only if
 * that key's list does not already hold it. Lists are synchronized and created with the configured
 * initial capacity. A first put for a new key goes through the private put, which locks the map
 * and merges into any list another thread stored meanwhile. get returns the live list, and the
 * backing map is public.
 */
package com.ralrolia.saas.pos.sync.common.struct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ListValueMap<K, E> {
    private int mListCapacity = 3;
    public Map<K, List<E>> mDataMap = new ConcurrentHashMap<K, List<E>>();

    public ListValueMap() {
    }

    /**
     * This is only the ArrayList's starting size; lists still grow past it.
     */
    public ListValueMap(int listCapacity) {
        this.mListCapacity = listCapacity;
    }

    public final void clear() {
        this.mDataMap.clear();
    }

    public final boolean containsKey(K key) {
        return this.mDataMap.containsKey(key);
    }

    public final List<E> get(K key) {
        return (List<E>) this.mDataMap.get(key);
    }

    /**
     * Flattens all lists in map iteration order; a value stored under two keys appears twice.
     */
    public final List<E> getAllValues() {
        List<E> values = new ArrayList<>();
        Iterator localIterator = this.mDataMap.values().iterator();
        while (localIterator.hasNext()) {
            List<E> localEntry = (List<E>) localIterator.next();
            if (localEntry != null)
                values.addAll(localEntry);
        }
        return values;
    }

    public boolean isEmpty() {
        return this.mDataMap.isEmpty();
    }

    /**
     * True for a missing key as well as for an empty list.
     */
    public boolean isEmpty(K key) {
        List<E> es = this.get(key);
        return es == null || es.isEmpty();
    }

    public final Set<K> keySet() {
        Set<K> localSet = (Set<K>) this.mDataMap.keySet();
        return localSet;
    }

    // Adds the value to the key's list unless it is already there
    public final void put(K key, E value) {
        List<E> lists = this.get(key);
        if (lists == null) {
            // Example: threads A and B both find no list for k. A stores [x], then B's private put
            // finds [x] and merges y, giving [x, y] rather than losing a value.
            lists = Collections.synchronizedList(new ArrayList<E>(this.mListCapacity));
            lists.add(value);
            this.put(key, lists);
        } else {
            // Locks the list itself, the same monitor the synchronized list uses, so the contains
            // check and the add are one step.
            synchronized (lists) {
                if (!lists.contains(value)) {
                    lists.add(value);
                }
            }
        }
    }

    private void put(K key, List<E> lists) {
        if (lists != null) {
            // Holding the map's lock makes the check for an existing list and the store a single
            // step across concurrent first puts.
            synchronized (this) {
                List<E> existing = this.mDataMap.get(key);
                if (existing != null) {
                    synchronized (existing) {
                        for (E e : lists) {
                            if (!existing.contains(e))
                                existing.add(e);
                        }
                    }
                } else
                    this.mDataMap.put(key, lists);
            }
        }
    }

    public final void remove(K key) {
        this.mDataMap.remove(key);
    }

    @Override
    public String toString() {
        return "ListValueMap{" +
                "mListCapacity=" + mListCapacity +
                ", mDataMap=" + mDataMap +
                '}';
    }
}
