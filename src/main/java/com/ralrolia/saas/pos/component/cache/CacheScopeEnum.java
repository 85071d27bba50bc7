package com.ralrolia.saas.pos.component.cache;

/**
 * Where a cache key applies: within one shop, or across all.
 */
public enum CacheScopeEnum {
    SHOP,
    GLOBAL
}
