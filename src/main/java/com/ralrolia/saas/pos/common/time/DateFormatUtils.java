/*
 * Formats a date by pattern with a new SimpleDateFormat on each call, so no formatter state is
 * shared.
 */
package com.ralrolia.saas.pos.common.time;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public class DateFormatUtils {

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
