/*
 * Generates serial numbers from the current second, written as yyyyMMddHHmmss, plus a two-digit
 * per-second counter. The counter lives in a Guava cache that drops each entry one minute after it
 * is written.
 */
package com.ralrolia.saas.pos.common.utils;

import com.ralrolia.saas.pos.common.time.DateFormatUtils;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class SerialNumberUtils {
    /**
     * Keyed by the second string; at most 100 seconds are tracked at once.
     */
    private static Cache<String, Integer> incrementCache = CacheBuilder.newBuilder()
            .maximumSize(100)
            .expireAfterWrite(1, TimeUnit.MINUTES)
            .concurrencyLevel(10)
            .build();

    public static String generateSerialNumber() {
        String nowDate = DateFormatUtils.format(new Date(), "yyyyMMddHHmmss");
        Integer value = incrementCache.getIfPresent(nowDate);
        if (value == null) {
            value = 1;
        }
        incrementCache.put(nowDate, value + 1);
        // The first call in a second reads nothing, uses 1 and stores 2. Keeping the last two
        // characters turns 7 into "07" and 101 into "01".
        return nowDate + StringUtils.substring("0" + value, -2);
    }
}
