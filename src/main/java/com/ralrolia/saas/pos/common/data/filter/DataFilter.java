package com.ralrolia.saas.pos.common.data.filter;

/**
 * Tells whether a value is kept.
 */
public interface DataFilter<T> {

    boolean filter(T data);

}
