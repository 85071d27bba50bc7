package com.ralrolia.saas.pos.lan.strategy;

/**
 * Decides whether a lost or failed connection is tried again, and waits before each try.
 */
public interface RetryStrategy {

    void beforeRetry();

    boolean canRetry();

    void reset();
}
