/*
 * Works in the default time zone through Calendar.getInstance, so the same timestamp can fall on
 * different days on devices set to different zones.
 */
package com.ralrolia.device.devicemng.utils;

import java.util.Calendar;

public class DateUtil {
    private DateUtil() {
    }

    /**
     * 当天 00:00:00.000 的毫秒时间
     */
    public static long getEarliestTimeOfDate(long timeMillis) {
        return timeOfDate(timeMillis, 0, 0, 0, 0);
    }

    /**
     * 当天 23:59:59.999 的毫秒时间
     */
    public static long getLatestTimeOfDate(long timeMillis) {
        return timeOfDate(timeMillis, 23, 59, 59, 999);
    }

    /**
     * Only the time-of-day fields are overwritten; the year, month and day stay those of
     * timeMillis.
     */
    private static long timeOfDate(long timeMillis, int hour, int minute, int second, int millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, millis);
        return calendar.getTimeInMillis();
    }
}
