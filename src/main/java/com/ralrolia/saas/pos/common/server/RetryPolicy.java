package com.ralrolia.saas.pos.common.server;

/**
 * 重连策略
 */
public interface RetryPolicy {

    /**
     * 第 retryCount 次重试是否允许
     */
    boolean allowRetry(int retryCount);

    /**
     * 第 retryCount 次重试前等待的毫秒数
     */
    long getSleepTimeMs(int retryCount);
}
