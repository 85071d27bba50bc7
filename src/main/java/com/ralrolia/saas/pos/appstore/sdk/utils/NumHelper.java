/*
 * Parses integers in base 10 or a given radix, returning -1 on any failure, which callers cannot
 * tell apart from a parsed -1.
 */
package com.ralrolia.saas.pos.appstore.sdk.utils;

public class NumHelper {
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return -1;
    }

    public static int parseInt(String value, int radix) {
        try {
            return Integer.parseInt(value, radix);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return -1;
    }
}
