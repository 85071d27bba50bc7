/*
 * Static filters that copy the elements of a list passing a test into a new list, leaving the
 * input untouched and keeping its order. The test is one of three kinds: a boolean extractor, an
 * equality check of an extracted value against one or several candidates, or a DataFilter over an
 * extracted string such as DataColumnDefinition. An empty input returns the immutable empty list,
 * and most variants drop null elements before the extractor sees them.
 */
package com.ralrolia.saas.pos.common.data.operator;

import com.ralrolia.saas.pos.common.data.filter.DataFilter;
import com.ralrolia.saas.pos.common.data.value.BoolValue;
import com.ralrolia.saas.pos.common.data.value.DataValue;
import com.ralrolia.saas.pos.common.data.value.StringValue;
import com.ralrolia.saas.pos.common.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class FilterOperator {

    public static <T> List<T> filter(List<T> dataList, BoolValue<T> dataValue) {
        if (CollectionUtil.isEmpty(dataList)) {
            return Collections.emptyList();
        }
        // Capacity is sized for the case where every element passes.
        List<T> resultList = new ArrayList<>(dataList.size());
        for (T data : dataList) {
            if (null == data)
                continue;
            Boolean result = dataValue.getValue(data);
            // A null result from the extractor counts as false, so the element is dropped.
            if (Boolean.TRUE.equals(result)) {
                resultList.add(data);
            }
        }
        return resultList;
    }

    public static <T, R> List<T> filterAnyEquals(List<T> dataList, DataValue<T, R> dataValue, R... values) {
        // A null varargs array returns an empty result. An empty array matches nothing, so the
        // result is empty as well.
        if (CollectionUtil.isEmpty(dataList) || null == values) {
            return Collections.emptyList();
        }
        List<T> resultList = new ArrayList<>(dataList.size());
        for (T data : dataList) {
            if (null == data)
                continue;
            R result = dataValue.getValue(data);
            for (R dataItem : values) {
                // Objects.equals lets a null extracted value match a null candidate. The break
                // stops at the first match, so an element is added once even when candidates
                // repeat.
                if (Objects.equals(result, dataItem)) {
                    resultList.add(data);
                    break;
                }
            }
        }
        return resultList;
    }

    public static <T, R> List<T> filterEquals(List<T> dataList, DataValue<T, R> dataValue, R data) {
        if (CollectionUtil.isEmpty(dataList)) {
            return Collections.emptyList();
        }
        List<T> resultList = new ArrayList<>(dataList.size());
        for (T item : dataList) {
            if (null == item)
                continue;
            R value = dataValue.getValue(item);
            // A null data argument selects the elements whose extracted value is null.
            if (Objects.equals(value, data)) {
                resultList.add(item);
            }
        }
        return resultList;
    }

    public static <T, R> List<T> filterNoneEquals(List<T> dataList, DataValue<T, R> dataValue, R... values) {
        if (CollectionUtil.isEmpty(dataList) || null == values) {
            return Collections.emptyList();
        }
        List<T> resultList = new ArrayList<>(dataList.size());
        for (T data : dataList) {
            R result = dataValue.getValue(data);
            // An empty values array leaves noneEquals true, so every element is kept. For example,
            // values (1, 2) keep an element with value 3 and drop one with value 2.
            boolean noneEquals = true;
            for (R dataItem : values) {
                if (Objects.equals(result, dataItem)) {
                    noneEquals = false;
                    break;
                }
            }
            if (noneEquals) {
                resultList.add(data);
            }
        }
        return resultList;
    }

    public static <T, R> List<T> filterNotEquals(List<T> dataList, DataValue<T, R> dataValue, R data) {
        if (CollectionUtil.isEmpty(dataList)) {
            return Collections.emptyList();
        }
        List<T> resultList = new ArrayList<>(dataList.size());
        for (T item : dataList) {
            if (null == item)
                continue;
            R value = dataValue.getValue(item);
            // Elements whose extracted value is null are kept unless data is also null.
            if (!Objects.equals(value, data)) {
                resultList.add(item);
            }
        }
        return resultList;
    }

    public static <T> List<T> filter(List<T> dataList, DataFilter<String> dataFilter, StringValue<T> stringValue) {
        if (CollectionUtil.isEmpty(dataList)) {
            return Collections.emptyList();
        }
        List<T> resultList = new ArrayList<>(dataList.size());
        for (T data : dataList) {
            if (null == data)
                continue;
            String value = stringValue.getValue(data);
            // The DataFilter decides on the extracted string alone. With DataColumnDefinition,
            // registered codes pass and all other codes go to its filterOther hook.
            if (dataFilter.filter(value)) {
                resultList.add(data);
            }
        }
        return resultList;
    }
}
