/*
 * Parses text to a Long and falls back to a default on any failure.
 */
package com.ralrolia.saas.pos.common.util;

/**
 * 数字工具
 */
public class NumberUtil {

    /**
     * 文本转 long，空白或不是数字时返回默认值
     */
    public static Long toLong(String str, Long defaultValue) {
        try {
            // " 42 " gives 42; null, blank, "4.2" or values beyond the long range all return
            // defaultValue.
            return Long.valueOf(str.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
