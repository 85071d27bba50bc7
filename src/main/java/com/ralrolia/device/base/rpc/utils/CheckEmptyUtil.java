/*
 * Provides emptiness and null checks for arbitrary objects; isEmpty tests null first and then the
 * kind of value, and isNotEmpty is its negation.
 */
package com.ralrolia.device.base.rpc.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class CheckEmptyUtil {

    /**
     * Null, an empty text, array, collection or map is empty; any other object is not.
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        // Array.getLength covers primitive arrays too, which an Object[] cast would not: an empty
        // int[] is empty.
        if (object.getClass().isArray()) {
            return Array.getLength(object) == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        return false;
    }

    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }

    /**
     * Returns its argument so the check can be used inline; null throws NullPointerException with
     * the given message.
     */
    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
