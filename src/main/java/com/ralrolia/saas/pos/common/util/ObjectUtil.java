/*
 * Null-safe object helpers for equality, null checks, a generic emptiness test over strings,
 * collections, maps and arrays, and a toString that keeps null.
 */
package com.ralrolia.saas.pos.common.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;

/**
 * 对象工具
 */
public class ObjectUtil {

    public static boolean equals(Object obj1, Object obj2) {
        return Objects.equals(obj1, obj2);
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    /**
     * null、空字符串、空集合、空Map和空数组为空
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        // Only the length counts, so a whitespace string such as " " is not empty.
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Array.getLength also works for primitive arrays, so new int[0] is empty; any other
        // non-null object, such as 0 or false, is never empty.
        return obj.getClass().isArray() && Array.getLength(obj) == 0;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    /**
     * null 转为 null，其它对象取 toString
     */
    public static String toString(Object obj) {
        // Unlike String.valueOf, null gives null rather than "null".
        return obj == null ? null : obj.toString();
    }
}
