/*
 * Counts down a fixed number of retries, sleeping a fixed number of milliseconds before each one;
 * a caller checks canRetry, calls beforeRetry, and can call reset to refill the count.
 */
package com.ralrolia.saas.pos.lan.strategy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimeRetryStrategy implements RetryStrategy {

    private final Logger logger = LoggerFactory.getLogger(TimeRetryStrategy.class);

    private int remainTimes;

    private final int initTimes;

    private final int intervals;

    public TimeRetryStrategy(int tries, int intervals) {
        this.initTimes = tries;
        this.remainTimes = tries;
        this.intervals = intervals;
    }

    @Override
    public void beforeRetry() {
        this.remainTimes--;
        // The attempt number is counted from the start, so with 3 tries the first call logs
        // retry:1.
        logger.info("retry:" + (initTimes - remainTimes));
        try {
            Thread.sleep(intervals);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            // An interrupt ends retrying at once: the count drops to zero so canRetry returns
            // false, and the thread's interrupt flag is restored.
            this.remainTimes = 0;
        }
    }

    @Override
    public boolean canRetry() {
        return this.remainTimes > 0;
    }

    @Override
    public void reset() {
        this.remainTimes = this.initTimes;
    }

    @Override
    public String toString() {
        return "TimeRetryStrategy{" +
                "remainTimes=" + remainTimes +
                ", initTimes=" + initTimes +
                ", intervals=" + intervals +
                '}';
    }
}
