/*
 * Turns collections into key sets, one-value-per-key maps or grouped maps, using the nested
 * single-method Function interface to derive keys and values from each element. The two-argument
 * list2Map and toGroup pass an identity function, so the element itself becomes the value. Both
 * map builders use LinkedHashMap, so keys keep first-encounter order.
 */
package com.ralrolia.saas.pos.common.util;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapTransformUtil {
    public interface Function<T, R> {

        R apply(T t);

    }

    /**
     * Null keys are skipped and duplicates collapse in the HashSet, so ["a","b","a"] with an
     * identity function yields {a, b}. When CollectionUtil.isEmpty reports the input empty, the
     * immutable Collections.emptySet() is returned.
     */
    public static <T, R> Set<R> extractKeys(final Collection<T> from, Function<T, R> transFunc) {
        if (CollectionUtil.isEmpty(from)) {
            return Collections.emptySet();
        }
        Set<R> keySet = new HashSet<R>(16);
        for (T item : from) {
            R key = transFunc.apply(item);
            if (key == null) {
                continue;
            }
            keySet.add(key);
        }
        return keySet;
    }

    public static <K, E> Map<K, E> list2Map(final Collection<E> from, Function<E, K> keyGenerator) {
        return list2Map(from, keyGenerator, new Function<E, E>() {
            @Override
            public E apply(E e) {
                return e;
            }
        });
    }

    /**
     * 同一个key下，会存在多个对象
     */
    public static <K, E> Map<K, List<E>> toGroup(final Collection<E> from, Function<E, K> keyGenerator) {
        return toGroup(from, keyGenerator, new Function<E, E>() {
            @Override
            public E apply(E e) {
                return e;
            }
        });
    }

    /**
     * Elements whose key or value is null are dropped. A repeated key overwrites the earlier value
     * but keeps its original position. A null collection gives the immutable empty map.
     */
    public static <K, V, E> Map<K, V> list2Map(final Collection<E> from, Function<E, K> keyGenerator, Function<E, V> valueGenerator) {
        if (from == null) {
            return Collections.emptyMap();
        }
        Map<K, V> result = new LinkedHashMap<K, V>();
        for (E e : from) {
            K key = keyGenerator.apply(e);
            V value = valueGenerator.apply(e);
            if (key == null || value == null) {
                continue;
            }
            result.put(key, value);
        }
        return result;
    }

    /**
     * Unlike list2Map, null keys and null values are kept; each key maps to a LinkedList holding
     * its values in encounter order.
     */
    public static <K, V, E> Map<K, List<V>> toGroup(final Collection<E> from, Function<E, K> keyGenerator,
        Function<E, V> valueGenerator) {
        if (from == null) {
            return Collections.emptyMap();
        }
        Map<K, List<V>> result = new LinkedHashMap<K, List<V>>();
        for (E e : from) {
            K key = keyGenerator.apply(e);
            V v = valueGenerator.apply(e);
            List<V> list = result.get(key);
            if (list == null) {
                list = new LinkedList<V>();
                result.put(key, list);
            }
            list.add(v);
        }
        return result;
    }
}
