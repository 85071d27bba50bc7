/*
 * Argument checks that throw ArgumentException carrying the caller's message when a value is null
 * or blank.
 */
package com.ralrolia.saas.pos.common.util;

import com.ralrolia.saas.pos.common.exception.ArgumentException;

/**
 * 参数断言，不满足时抛出 ArgumentException
 */
public class AssertUtil {

    public static void notBlank(CharSequence str, String msg) {
        // Whitespace-only text counts as blank, so "  " fails just as null and "" do.
        if (StringUtil.isBlank(str)) {
            throw new ArgumentException(msg);
        }
    }

    public static void notNull(Object obj, String msg) {
        if (obj == null) {
            throw new ArgumentException(msg);
        }
    }
}
