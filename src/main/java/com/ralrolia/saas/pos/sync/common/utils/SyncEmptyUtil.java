/*
 * Null and the zero-length string count as empty; whitespace-only text does not.
 */
package com.ralrolia.saas.pos.sync.common.utils;

public class SyncEmptyUtil {
    public static boolean isEmptyText(String text) {
        return text == null || text.isEmpty();
    }
}
