package com.ralrolia.saas.pos.component.cache;

/**
 * A cache key prefix and the scope its keys live in.
 */
public interface ScopeCachePrefix {

    String getCode();

    String getDesc();

    CacheScopeEnum getScope();
}
