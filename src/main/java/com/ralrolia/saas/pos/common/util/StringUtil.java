/*
 * Null-tolerant string helpers for emptiness and blankness, comparison, searching, prefix and
 * suffix edits, concatenation, joining, and quoting for SQL literals; most take any CharSequence
 * and work through its toString.
 */
package com.ralrolia.saas.pos.common.util;

import java.util.Iterator;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * Blank means null, empty, or only characters for which Character.isWhitespace holds; the loop
     * returns false at the first other character.
     */
    public static boolean isBlank(CharSequence str) {
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    public static boolean equals(CharSequence str1, CharSequence str2) {
        // Two nulls are equal, while null against any text is not.
        if (str1 == null || str2 == null) {
            return str1 == str2;
        }
        // contentEquals compares characters, so a String equals a StringBuilder holding the same
        // text.
        return str1.toString().contentEquals(str2);
    }

    public static boolean equalsIgnoreCase(CharSequence str1, CharSequence str2) {
        if (str1 == null || str2 == null) {
            return str1 == str2;
        }
        return str1.toString().equalsIgnoreCase(str2.toString());
    }

    public static boolean contains(CharSequence str, CharSequence searchStr) {
        return str != null && searchStr != null && str.toString().contains(searchStr);
    }

    public static boolean endWith(CharSequence str, CharSequence suffix) {
        return str != null && suffix != null && str.toString().endsWith(suffix.toString());
    }

    public static String defaultString(String str, String defaultStr) {
        return str == null ? defaultStr : str;
    }

    public static String appendIfMissing(CharSequence str, String suffix) {
        String text = str == null ? null : str.toString();
        // A null str gives null; "a" with suffix "/" becomes "a/", while "a/" stays as it is.
        return text == null || text.endsWith(suffix) ? text : text + suffix;
    }

    public static String addPrefixIfNot(String str, String prefix) {
        return str == null || str.startsWith(prefix) ? str : prefix + str;
    }

    public static String removeSuffix(CharSequence str, String suffix) {
        String text = str == null ? null : str.toString();
        // "a.txt" with ".txt" gives "a"; a null suffix, or one that isn't at the end, returns the
        // text unchanged.
        return text != null && suffix != null && text.endsWith(suffix) ? text.substring(0, text.length() - suffix.length()) : text;
    }

    public static StringBuilder builder(CharSequence... strs) {
        StringBuilder sb = new StringBuilder();
        for (CharSequence str : strs) {
            // StringBuilder.append writes a null element as the text "null".
            sb.append(str);
        }
        return sb;
    }

    public static String join(Iterator<?> iterator, String separator) {
        StringBuilder sb = new StringBuilder();
        while (iterator != null && iterator.hasNext()) {
            sb.append(iterator.next());
            // The separator goes only between elements, so a, b, c with "," gives "a,b,c"; a null
            // or empty iterator gives "".
            if (iterator.hasNext()) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    /**
     * 转义SQL字符串中的单引号，用于拼接到 '...' 中
     */
    public static String escapeSql(String str) {
        // O'Neil becomes O''Neil; only single quotes are doubled.
        return str == null ? null : str.replace("'", "''");
    }

    /**
     * The same for a number or other value, as its String.valueOf text; null stays null.
     */
    public static String escapeSql(Object value) {
        return value == null ? null : escapeSql(String.valueOf(value));
    }
}
