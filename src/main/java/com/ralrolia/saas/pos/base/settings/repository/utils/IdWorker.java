package com.ralrolia.saas.pos.base.settings.repository.utils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Local row ids: unique and rising, from the clock in microsecond steps.
 */
public class IdWorker {

    private static final AtomicLong LAST_ID = new AtomicLong();

    public static Long generatorId() {
        long now = System.currentTimeMillis() * 1000;
        return LAST_ID.updateAndGet(last -> Math.max(last + 1, now));
    }
}
