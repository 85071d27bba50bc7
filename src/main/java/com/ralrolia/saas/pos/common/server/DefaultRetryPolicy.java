/*
 * Retry policy that allows retries while the count stays below a maximum. It waits two seconds per
 * retry, capped at a maximum sleep.
 */
package com.ralrolia.saas.pos.common.server;

import com.ralrolia.saas.pos.common.utils.LoggerAsynUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultRetryPolicy implements RetryPolicy {

    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultRetryPolicy.class);
    private static final int DEFAULT_MAX_SLEEP_MS = 30000;
    private static final int MAX_RETRIES_LIMIT = 29;
    private final int maxRetries;
    private final int maxSleepMs;

    public DefaultRetryPolicy(int maxRetries) {
        this(maxRetries, DEFAULT_MAX_SLEEP_MS);
    }

    public DefaultRetryPolicy(int maxRetries, int maxSleepMs) {
        this.maxRetries = maxRetries;
        this.maxSleepMs = maxSleepMs;
    }

    @Override
    public boolean allowRetry(int retryCount) {
        // A maxRetries of 0 allows no retry at all, and count 0 is allowed whenever maxRetries is
        // positive.
        return retryCount < maxRetries;
    }

    @Override
    public long getSleepTimeMs(int retryCount) {
        if (retryCount < 0) {
            throw new IllegalArgumentException("retries count must greater than 0.");
        }
        var retries = retryCount;
        // Counts above maxRetries are pinned to 29 before the delay is computed.
        if (retries > maxRetries) {
            LoggerAsynUtil.info(LOGGER, "maxRetries too large ({0}). Pinning to {1}", maxRetries, MAX_RETRIES_LIMIT);
            retries = MAX_RETRIES_LIMIT;
        }

        // The delay grows linearly, for example retry 4 gives 8000 ms. With a 20000 ms cap, any
        // retry of 10 or more gives 20000 ms.
        long sleepMs = 2 * 1000 * retries;
        if (sleepMs > this.maxSleepMs) {
            LoggerAsynUtil.info(LOGGER, "Sleep extension too large ({0}). Pinning to {1}", sleepMs, this.maxSleepMs);
            sleepMs = this.maxSleepMs;
        }
        return sleepMs;
    }
}
