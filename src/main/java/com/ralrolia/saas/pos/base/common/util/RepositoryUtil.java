package com.ralrolia.saas.pos.base.common.util;

import com.ralrolia.saas.pos.common.util.DateUtil;
import com.ralrolia.saas.pos.common.util.StringUtil;

import java.util.Date;
import java.util.Iterator;

/**
 * Pieces of the SQL that the settings repositories write as text.
 */
public class RepositoryUtil {

    /**
     * Quotes a value as an SQL literal as it is (callers escape it first where they need to); null
     * gives the SQL word null.
     */
    public static String joinPrefixAndSuffixStr(String value) {
        return value == null ? "null" : "'" + value + "'";
    }

    /**
     * The items joined by the separator inside one pair of quotes, so the separator "','" gives
     * 'a','b'.
     */
    public static String joinInStr(Iterator<?> iterator, String separator) {
        return "'" + StringUtil.join(iterator, separator) + "'";
    }

    /**
     * The date quoted in the web format, for example '2024-01-31 08:00:00'.
     */
    public static String joinWrapDateStr(Date date) {
        return joinPrefixAndSuffixStr(DateUtil.format(date, DateUtil.WEB_DATE_FORMAT));
    }
}
