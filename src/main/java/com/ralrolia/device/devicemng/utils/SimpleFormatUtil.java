/*
 * A new SimpleDateFormat per call means no instance is shared between threads; output follows the
 * default locale and time zone.
 */
package com.ralrolia.device.devicemng.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SimpleFormatUtil {
    private SimpleFormatUtil() {
    }

    public static String format(String pattern, long timeMillis) {
        return format(pattern, new Date(timeMillis));
    }

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
