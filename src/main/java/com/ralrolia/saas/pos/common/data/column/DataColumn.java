/*
 * Immutable holder for one column's sort position, code and display name, built only through the
 * static factory; DataColumnDefinition keys these by code to order, filter and translate codes.
 */
package com.ralrolia.saas.pos.common.data.column;

public class DataColumn {

    private final Integer sort;
    private final String code;
    private final String name;

    private DataColumn(Integer sort, String code, String name) {
        this.sort = sort;
        this.code = code;
        this.name = name;
    }

    public static DataColumn of(Integer sort, String code, String name) {
        return new DataColumn(sort, code, name);
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Integer getSort() {
        return sort;
    }
}
