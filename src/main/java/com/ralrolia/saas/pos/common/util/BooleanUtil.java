/*
 * Null-safe Boolean tests: isTrue and isFalse both return false for null, so neither branch fires
 * on it.
 */
package com.ralrolia.saas.pos.common.util;

/**
 * Boolean工具，null 既不算 true 也不算 false
 */
public class BooleanUtil {

    public static boolean isTrue(Boolean bool) {
        return Boolean.TRUE.equals(bool);
    }

    public static boolean isFalse(Boolean bool) {
        return Boolean.FALSE.equals(bool);
    }
}
