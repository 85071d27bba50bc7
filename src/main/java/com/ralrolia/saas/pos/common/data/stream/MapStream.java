/*
 * Map of group key to element list, usually produced by DataStream.groupBy, with per-group
 * operations that run DataStream or FilterOperator over each list. The transforming methods build
 * a new MapStream, and the aggregating methods build a plain map of results. Every transforming
 * method keeps all keys, including those whose list ends up empty, so filterNotEmptyValue is the
 * step that drops empty groups.
 */
package com.ralrolia.saas.pos.common.data.stream;

import com.ralrolia.saas.pos.common.data.operator.FilterOperator;
import com.ralrolia.saas.pos.common.data.value.DataValue;
import com.ralrolia.saas.pos.common.data.value.LongValue;
import com.ralrolia.saas.pos.common.util.CollectionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapStream<K, T> {

    /**
     * Never null, because the constructor swaps a null map for a new empty HashMap.
     */
    private final Map<K, List<T>> dataMap;

    private MapStream(Map<K, List<T>> dataMap) {
        this.dataMap = null == dataMap ? new HashMap<>() : dataMap;
    }

    public static <K, T> MapStream<K, T> of(Map<K, List<T>> dataMap) {
        return new MapStream<>(dataMap);
    }

    public boolean containsKey(K key) {
        return dataMap.containsKey(key);
    }

    /**
     * Keys whose list is empty are dropped. The surviving lists are shared with this stream, not
     * copied.
     */
    public MapStream<K, T> filterNotEmptyValue() {
        Map<K, List<T>> resultMap = new HashMap<>(dataMap.size());
        for (Map.Entry<K, List<T>> entry : dataMap.entrySet()) {
            if (CollectionUtil.isNotEmpty(entry.getValue())) {
                resultMap.put(entry.getKey(), entry.getValue());
            }
        }
        return of(resultMap);
    }

    public <R> MapStream<K, T> groupFilterEquals(DataValue<T, R> dataValue, R data) {
        Map<K, List<T>> resultMap = new HashMap<>(dataMap.size());
        for (Map.Entry<K, List<T>> entry : dataMap.entrySet()) {
            // A group with no match keeps its key with an empty list. For example, {a:[1,2],
            // b:[3]} filtered on 1 gives {a:[1], b:[]}.
            List<T> list = FilterOperator.filterEquals(entry.getValue(), dataValue, data);
            resultMap.put(entry.getKey(), list);
        }
        return of(resultMap);
    }

    public <R> MapStream<K, R> groupFlatMap(DataValue<T, List<R>> dataValue) {
        Map<K, List<R>> resultMap = new HashMap<>(dataMap.size());
        for (Map.Entry<K, List<T>> entry : dataMap.entrySet()) {
            // Each group goes through a fresh DataStream, so null elements inside a group are
            // skipped just as in MapOperator.
            List<R> resultList = DataStream.of(entry.getValue()).flatMap(dataValue).toList();
            resultMap.put(entry.getKey(), resultList);
        }
        return of(resultMap);
    }

    public <R> MapStream<K, R> groupMap(DataValue<T, R> dataValue) {
        Map<K, List<R>> resultMap = new HashMap<>(dataMap.size());
        for (Map.Entry<K, List<T>> entry : dataMap.entrySet()) {
            List<R> resultList = DataStream.of(entry.getValue()).map(dataValue).toList();
            resultMap.put(entry.getKey(), resultList);
        }
        return of(resultMap);
    }

    public Map<K, Integer> groupSize() {
        Map<K, Integer> resultMap = new HashMap<>(dataMap.size());
        for (Map.Entry<K, List<T>> entry : dataMap.entrySet()) {
            // Counts are taken per list through CollectionUtil.size, with keys copied unchanged.
            resultMap.put(entry.getKey(), CollectionUtil.size(entry.getValue()));
        }
        return resultMap;
    }


    public Map<K, Long> groupSumLong(LongValue<T> dataValue) {
        Map<K, Long> resultMap = new HashMap<>(dataMap.size());
        for (Map.Entry<K, List<T>> entry : dataMap.entrySet()) {
            // Each group's total is computed on its own, and an empty group sums to 0.
            long ret = DataStream.of(entry.getValue()).sumLong(dataValue);
            resultMap.put(entry.getKey(), ret);
        }
        return resultMap;
    }

    public boolean isEmpty() {
        return CollectionUtil.isEmpty(dataMap);
    }

    public int size() {
        return dataMap.size();
    }

    /**
     * Returns the backing map itself, so writes to it change this stream.
     */
    public Map<K, List<T>> toMap() {
        return dataMap;
    }
}
