package com.ralrolia.saas.pos.common.utils;

/**
 * A mutable count that recursive helpers share through their calls.
 */
public class LongCounter {
    public long i;
}
