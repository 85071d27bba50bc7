package com.ralrolia.pos.common.base;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a gateway list query; callers read its rows.
 */
public class Pagination<T> implements Serializable {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
