/*
 * Null counts as empty; whitespace-only text does not.
 */
package com.ralrolia.device.devicemng.utils;

public class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
