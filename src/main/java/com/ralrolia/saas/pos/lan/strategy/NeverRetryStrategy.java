/*
 * A retry strategy whose canRetry is always false and whose other hooks do nothing.
 */
package com.ralrolia.saas.pos.lan.strategy;

/**
 * Never retries.
 */
public class NeverRetryStrategy implements RetryStrategy {

    @Override
    public void beforeRetry() {
    }

    @Override
    public boolean canRetry() {
        return false;
    }

    @Override
    public void reset() {
    }
}
