/*
 * Runs an ordered list of filters one at a time through a shared cursor: each doFilter call
 * advances the cursor and hands this chain to the next filter, which continues the chain by
 * calling doFilter again. Null filters and null or empty lists are ignored on add.
 */
package com.ralrolia.saas.pos.common.filter;

import com.ralrolia.saas.pos.common.exception.CommonBizException;
import com.ralrolia.saas.pos.common.util.CollectionUtil;
import com.ralrolia.saas.pos.common.util.ListUtil;
import com.ralrolia.saas.pos.common.util.ObjectUtil;

import java.util.List;

/**
 * 过滤器链
 */
public class FilterChain {
    /**
     * Never reset, so one chain instance passes through its filters once; a doFilter call after
     * the last filter returns at once.
     */
    private int index = 0;

    private final List<Filter> filters = ListUtil.list(false);

    public FilterChain() {
    }

    public FilterChain add(Filter filter) {
        if (ObjectUtil.isNotNull(filter)) {
            filters.add(filter);
        }
        return this;
    }

    public FilterChain add(List<Filter> filters) {
        if (CollectionUtil.isNotEmpty(filters)) {
            this.filters.addAll(filters);
        }
        return this;
    }

    public void doFilter() throws CommonBizException {
        if (index >= filters.size())
            return;
        Filter filter = filters.get(index++);
        filter.doFilter(this);
    }

}
