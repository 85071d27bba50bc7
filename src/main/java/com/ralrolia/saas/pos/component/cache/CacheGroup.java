package com.ralrolia.saas.pos.component.cache;

/**
 * A named group of cache entries.
 */
public interface CacheGroup {

    String getCode();

    String getDesc();
}
