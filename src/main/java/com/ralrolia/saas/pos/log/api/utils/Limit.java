/*
 * Fixed slow-call thresholds in milliseconds. A cost at or above 3000 ms counts as a slow cloud
 * call, and a cost at or above 1000 ms counts as a slow DAO call.
 */
package com.ralrolia.saas.pos.log.api.utils;

import java.util.concurrent.TimeUnit;

public class Limit {

    private static final long SLOW_DAO_MS = TimeUnit.SECONDS.toMillis(1);

    /**
     * 云端接口记录超过3s的耗时接口
     */
    private static final long SLOW_CLOUD_INVOKE_MS = TimeUnit.SECONDS.toMillis(3);


    /**
     * The cost must be in milliseconds: 2999 gives false and 3000 gives true.
     */
    public static boolean isCloudSlowInvoke(long cost) {
        return greaterOrEqual(cost, SLOW_CLOUD_INVOKE_MS);
    }

    public static boolean isSlowDao(long cost) {
        return greaterOrEqual(cost, SLOW_DAO_MS);
    }

    private static boolean greaterOrEqual(long cost, long limit) {
        return cost >= limit;
    }
}
