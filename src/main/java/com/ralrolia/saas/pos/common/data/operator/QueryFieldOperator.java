package com.ralrolia.saas.pos.common.data.operator;

import com.ralrolia.saas.pos.common.data.value.StringValue;
import com.ralrolia.saas.pos.common.util.CollectionUtil;
import com.ralrolia.saas.pos.common.util.StringUtil;

import java.util.List;

public class QueryFieldOperator {

    /**
     * The first non-blank value in list order, or null when there is none. Null elements are
     * skipped.
     */
    public static <T> String fieldValue(List<T> dataList, StringValue<T> stringValue) {
        if (CollectionUtil.isEmpty(dataList)) {
            return null;
        }
        for (T data : dataList) {
            if (null == data)
                continue;
            String value = stringValue.getValue(data);
            if (StringUtil.isNotBlank(value)) {
                return value;
            }
        }
        return null;
    }
}
