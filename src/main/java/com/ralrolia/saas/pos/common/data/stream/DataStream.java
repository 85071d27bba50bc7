/*
 * Fluent wrapper around a list that chains the static operators. Each filter, map and flatMap call
 * runs its operator over the wrapped list and wraps the result in a new DataStream, while groupBy
 * switches to a MapStream keyed by an extracted value. Terminal calls such as sumInt, toMap or
 * toList end the chain with a plain value. sort is the exception: it reorders the wrapped list
 * itself and returns the same instance.
 */
package com.ralrolia.saas.pos.common.data.stream;

import com.ralrolia.saas.pos.common.data.column.DataColumnDefinition;
import com.ralrolia.saas.pos.common.data.operator.CollectionOperator;
import com.ralrolia.saas.pos.common.data.operator.FilterOperator;
import com.ralrolia.saas.pos.common.data.operator.GroupOperator;
import com.ralrolia.saas.pos.common.data.operator.MapOperator;
import com.ralrolia.saas.pos.common.data.operator.QueryFieldOperator;
import com.ralrolia.saas.pos.common.data.operator.SortOperator;
import com.ralrolia.saas.pos.common.data.operator.SumOperator;
import com.ralrolia.saas.pos.common.data.value.BoolValue;
import com.ralrolia.saas.pos.common.data.value.DataValue;
import com.ralrolia.saas.pos.common.data.value.IntValue;
import com.ralrolia.saas.pos.common.data.value.LongValue;
import com.ralrolia.saas.pos.common.data.value.StringValue;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DataStream<T> {

    /**
     * Never null after construction, because of substitutes the immutable empty list for null.
     */
    private final List<T> dataList;

    private DataStream(List<T> dataList) {
        this.dataList = dataList;
    }

    public static <T> DataStream<T> of(List<T> dataList) {
        // The caller's list is wrapped, not copied, so sort reorders it and toList hands it back.
        return new DataStream<>(null == dataList ? Collections.emptyList() : dataList);
    }

    public DataStream<T> filter(BoolValue<T> dataValue) {
        return of(FilterOperator.filter(dataList, dataValue));
    }

    /**
     * Candidate values go straight to FilterOperator, so a null array gives an empty stream.
     */
    public <R> DataStream<T> filterAnyEquals(DataValue<T, R> dataValue, R... values) {
        return of(FilterOperator.filterAnyEquals(dataList, dataValue, values));
    }

    public <R> DataStream<T> filterEquals(DataValue<T, R> dataValue, R data) {
        return of(FilterOperator.filterEquals(dataList, dataValue, data));
    }

    public <R> DataStream<T> filterNoneEquals(DataValue<T, R> dataValue, R... values) {
        return of(FilterOperator.filterNoneEquals(dataList, dataValue, values));
    }

    public <R> DataStream<T> filterNotEquals(DataValue<T, R> dataValue, R data) {
        return of(FilterOperator.filterNotEquals(dataList, dataValue, data));
    }

    /**
     * Keeps the elements whose extracted code is registered in the definition or accepted by its
     * filterOther hook.
     */
    public DataStream<T> filter(DataColumnDefinition definition, StringValue<T> stringValue) {
        return of(FilterOperator.filter(dataList, definition, stringValue));
    }

    public <R> DataStream<R> flatMap(DataValue<T, List<R>> dataValue) {
        return of(MapOperator.flatMap(dataList, dataValue));
    }

    public String getFieldValue(StringValue<T> stringValue) {
        return QueryFieldOperator.fieldValue(dataList, stringValue);
    }

    /**
     * Grouping is done by GroupOperator. MapStream wraps the resulting map and replaces a null map
     * with an empty one.
     */
    public <R> MapStream<R, T> groupBy(DataValue<T, R> dataValue) {
        return MapStream.of(GroupOperator.by(dataList, dataValue));
    }

    public boolean isEmpty() {
        return dataList.isEmpty();
    }

    public <R> DataStream<R> map(DataValue<T, R> dataValue) {
        return of(MapOperator.map(dataList, dataValue));
    }

    public int size() {
        return dataList.size();
    }

    /**
     * Needs a modifiable list when it holds elements, since it sorts in place. Returning this lets
     * further calls chain on the reordered data.
     */
    public DataStream<T> sort(DataColumnDefinition definition, StringValue<T> stringValue) {
        SortOperator.sort(dataList, definition, stringValue);
        return this;
    }

    public int sumInt(IntValue<T> dataValue) {
        return SumOperator.sumInt(dataList, dataValue);
    }

    public long sumLong(LongValue<T> longValue) {
        return SumOperator.sumLong(dataList, longValue);
    }

    public <K, V> Map<K, V> toLinkedHashMap(DataValue<T, K> keyValue, DataValue<T, V> valueValue) {
        return CollectionOperator.toLinkedHashMap(dataList, keyValue, valueValue);
    }

    /**
     * Returns the wrapped list itself. After a filter or map this may be the immutable empty list,
     * so callers should copy it before adding.
     */
    public List<T> toList() {
        return dataList;
    }

    public <K, V> Map<K, V> toMap(DataValue<T, K> keyValue, DataValue<T, V> valueValue) {
        return CollectionOperator.toMap(dataList, keyValue, valueValue);
    }
}
