/*
 * Turns a list into a map by pulling a key and a value from each non-null element with two
 * DataValue extractors. One variant keeps the list's encounter order and the other uses a HashMap.
 */
package com.ralrolia.saas.pos.common.data.operator;

import com.ralrolia.saas.pos.common.data.value.DataValue;
import com.ralrolia.saas.pos.common.util.CollectionUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CollectionOperator {

    public static <T, K, V> Map<K, V> toLinkedHashMap(List<T> dataList, DataValue<T, K> keyValue, DataValue<T, V> valueValue) {
        // An empty input yields the shared immutable empty map, so callers must not write into the
        // result.
        if (CollectionUtil.isEmpty(dataList)) {
            return Collections.emptyMap();
        }
        Map<K, V> resultMap = new LinkedHashMap<>();
        for (T data : dataList) {
            if (null == data)
                continue;
            // A repeated key overwrites the earlier value. In the linked map the key keeps its
            // first position, so keys a, b, a leave the order a, b with a holding its last value.
            resultMap.put(keyValue.getValue(data), valueValue.getValue(data));
        }
        return resultMap;
    }

    public static <T, K, V> Map<K, V> toMap(List<T> dataList, DataValue<T, K> keyValue, DataValue<T, V> valueValue) {
        if (CollectionUtil.isEmpty(dataList)) {
            return Collections.emptyMap();
        }
        Map<K, V> resultMap = new HashMap<>();
        for (T data : dataList) {
            if (null == data)
                continue;
            resultMap.put(keyValue.getValue(data), valueValue.getValue(data));
        }
        return resultMap;
    }
}
