/*
 * Sorts a list in place by the string key extracted from each element, leaving the ordering to a
 * Comparator<String> such as DataColumnDefinition.
 */
package com.ralrolia.saas.pos.common.data.operator;

import com.ralrolia.saas.pos.common.data.value.StringValue;
import com.ralrolia.saas.pos.common.util.CollectionUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortOperator {

    public static <T> void sort(List<T> dataList, Comparator<String> comparator, StringValue<T> stringValue) {
        if (CollectionUtil.isEmpty(dataList)) {
            return;
        }
        // The list is reordered in place, so it must be modifiable. Collections.sort is stable, so
        // elements with equal codes keep their relative order.
        Collections.sort(dataList, new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                String code1 = stringValue.getValue(o1);
                String code2 = stringValue.getValue(o2);
                return comparator.compare(code1, code2);
            }
        });
    }
}
