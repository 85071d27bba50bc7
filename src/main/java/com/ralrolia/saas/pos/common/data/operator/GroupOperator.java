package com.ralrolia.saas.pos.common.data.operator;

import com.ralrolia.saas.pos.common.data.value.DataValue;
import com.ralrolia.saas.pos.common.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupOperator {

    /**
     * Groups by each element's key, keys in first-seen order. Null elements are skipped, and empty
     * input gives an immutable empty map.
     */
    public static <T, R> Map<R, List<T>> by(List<T> dataList, DataValue<T, R> dataValue) {
        if (CollectionUtil.isEmpty(dataList)) {
            return Collections.emptyMap();
        }
        Map<R, List<T>> resultMap = new LinkedHashMap<>();
        for (T data : dataList) {
            if (null == data)
                continue;
            R key = dataValue.getValue(data);
            List<T> group = resultMap.get(key);
            if (null == group) {
                group = new ArrayList<>();
                resultMap.put(key, group);
            }
            group.add(data);
        }
        return resultMap;
    }
}
