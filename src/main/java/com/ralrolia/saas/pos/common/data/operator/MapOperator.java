/*
 * Projects each non-null list element through an extractor, either to one result per element or to
 * a list per element, with the lists concatenated in order. An empty input returns the immutable
 * empty list.
 */
package com.ralrolia.saas.pos.common.data.operator;

import com.ralrolia.saas.pos.common.data.value.DataValue;
import com.ralrolia.saas.pos.common.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapOperator {

    public static <T, R> List<R> flatMap(List<T> dataList, DataValue<T, List<R>> listValue) {
        if (CollectionUtil.isEmpty(dataList)) {
            return Collections.emptyList();
        }
        // No capacity hint is given, since the flattened size is not known until every inner list
        // has been read.
        List<R> resultList = new ArrayList<>();
        for (T data : dataList) {
            if (null == data)
                continue;
            List<R> listItem = listValue.getValue(data);
            if (CollectionUtil.isNotEmpty(listItem)) {
                resultList.addAll(listItem);
            }
        }
        return resultList;
    }

    public static <T, R> List<R> map(List<T> dataList, DataValue<T, R> dataValue) {
        if (CollectionUtil.isEmpty(dataList)) {
            return Collections.emptyList();
        }
        List<R> resultList = new ArrayList<>(dataList.size());
        for (T data : dataList) {
            if (null == data)
                continue;
            R item = dataValue.getValue(data);
            // Null results are kept, so the output has one entry per non-null input element. For
            // example, inputs [a, null, b] give two results.
            resultList.add(item);
        }
        return resultList;
    }
}
