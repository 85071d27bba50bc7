/*
 * Totals an int or long extracted from each list element, returning 0 for an empty list.
 */
package com.ralrolia.saas.pos.common.data.operator;

import com.ralrolia.saas.pos.common.data.value.IntValue;
import com.ralrolia.saas.pos.common.data.value.LongValue;
import com.ralrolia.saas.pos.common.util.CollectionUtil;

import java.util.List;

public class SumOperator {

    public static <T> int sumInt(List<T> dataList, IntValue<T> intValue) {
        if (CollectionUtil.isEmpty(dataList)) {
            return 0;
        }
        int result = 0;
        for (T data : dataList) {
            if (null == data)
                continue;
            Integer item = intValue.getValue(data);
            // Null elements and null extracted values are skipped and contribute nothing. For
            // example, values 2, null and 5 sum to 7.
            if (null != item) {
                result += item;
            }
        }
        return result;
    }

    public static <T> long sumLong(List<T> dataList, LongValue<T> longValue) {
        if (CollectionUtil.isEmpty(dataList)) {
            return 0;
        }
        // The long accumulator covers totals beyond the int variant's range.
        long result = 0;
        for (T data : dataList) {
            if (null == data)
                continue;
            Long item = longValue.getValue(data);
            if (null != item) {
                result += item;
            }
        }
        return result;
    }
}
