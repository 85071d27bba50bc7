/*
 * Registry of columns keyed by code that plays three roles at once: a comparator ordering codes by
 * each column's sort value, a filter accepting codes, and a translator turning codes into display
 * names. Columns are added first, then the instance is handed to the sorting and filtering
 * operators. Codes that are not registered fall through to the overridable filterOther and
 * translateOther hooks.
 */
package com.ralrolia.saas.pos.common.data.column;

import com.ralrolia.saas.pos.common.data.filter.DataFilter;
import com.ralrolia.saas.pos.common.data.translator.StringTranslator;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public abstract class DataColumnDefinition implements StringTranslator, Comparator<String>, DataFilter<String> {

    private final Map<String, DataColumn> columnMap = new HashMap<>();

    public static final String DEFAULT_OTHER_CODE = "_OTHER_";

    /**
     * Adding a column whose code is already present replaces the earlier column.
     */
    public void add(DataColumn column) {
        columnMap.put(column.getCode(), column);
    }

    public void addOtherColumn(String name) {
        // Sort value Integer.MAX_VALUE places the catch-all column after every column with a
        // non-negative sort value.
        this.add(DataColumn.of(Integer.MAX_VALUE, DEFAULT_OTHER_CODE, name));
    }

    @Override
    public int compare(String code1, String code2) {
        DataColumn firstColumn = columnMap.get(code1);
        DataColumn secondColumn = columnMap.get(code2);
        // Unregistered codes and columns without a sort count as 0. For example, sorts 3 and 1
        // give 3 - 1 = 2, so the first code goes after the second.
        int firstSort = (null != firstColumn && null != firstColumn.getSort()) ? firstColumn.getSort() : 0;
        int secondSort = (null != secondColumn && null != secondColumn.getSort()) ? secondColumn.getSort() : 0;
        return firstSort - secondSort;
    }

    @Override
    public boolean filter(String data) {
        if (columnMap.containsKey(data)) {
            return true;
        }
        return this.filterOther(data);
    }

    @Override
    public String translate(String code) {
        DataColumn column = columnMap.get(code);
        if (null == column) {
            return this.translateOther(code);
        }
        return column.getName();
    }

    public boolean filterOther(String data) {
        return true;
    }

    public String translateOther(String code) {
        return code;
    }
}
