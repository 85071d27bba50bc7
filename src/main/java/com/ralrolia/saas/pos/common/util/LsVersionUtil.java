/*
 * Compares two dot-separated versions by their last segment only, so 1.2.10 against 2.0.3 compares
 * 10 with 3 and returns 1.
 */
package com.ralrolia.saas.pos.common.util;

public class LsVersionUtil {

    private static String VERSION_SPLIT = ".";

    /**
     * 按最后一段版本号比较
     * 正数：大于目标版本
     * 负数：小于目标版本
     * 0：等于目标版本
     */
    public static int compareTwoVersion(String version, String version1) {
        // A blank first version counts as greater, and a blank second one as smaller.
        if (StringUtil.isBlank(version) && StringUtil.isBlank(version1)) {
            return 0;
        } else if (StringUtil.isBlank(version)) {
            return 1;
        } else if (StringUtil.isBlank(version1)) {
            return -1;
        }

        // Without a dot the whole string is the segment; a trailing dot leaves an empty segment,
        // which is read as 0; non-numeric text makes Integer.valueOf throw NumberFormatException.
        String version2 = version.substring(version.lastIndexOf(VERSION_SPLIT) + 1);
        String version3 = version1.substring(version1.lastIndexOf(VERSION_SPLIT) + 1);

        int v2 = 0;
        if (!StringUtil.isBlank(version2)) {
            v2 = Integer.valueOf(version2);
        }
        int v3 = 0;
        if (!StringUtil.isBlank(version3)) {
            v3 = Integer.valueOf(version3);
        }
        if (v2 < v3) {
            return -1;
        } else if (v2 != v3) {
            return 1;
        }

        return 0;
    }
}
