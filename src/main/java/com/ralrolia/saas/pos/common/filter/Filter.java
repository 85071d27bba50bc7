/*
 * One link of a filter chain; it passes control on by calling chain.doFilter and may throw
 * CommonBizException.
 */
package com.ralrolia.saas.pos.common.filter;

import com.ralrolia.saas.pos.common.exception.CommonBizException;

/**
 * 过滤器：处理后调用 chain.doFilter() 交给下一个
 */
public interface Filter {

    void doFilter(FilterChain chain) throws CommonBizException;
}
