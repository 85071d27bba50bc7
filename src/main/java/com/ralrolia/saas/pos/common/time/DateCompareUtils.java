/*
 * Compares dates by calendar day, or by hour and minute within a day. Date arguments go through
 * buildCalendar into Calendars in the default time zone, and the comparisons read ERA, YEAR, MONTH
 * and DAY_OF_MONTH, or HOUR_OF_DAY and MINUTE, field by field. Each Calendar comparison throws
 * IllegalArgumentException on a null argument or differing eras, and inDays builds an inclusive
 * day range out of sameDay, beforeDay and afterDay.
 */
package com.ralrolia.saas.pos.common.time;

import java.util.Calendar;
import java.util.Date;

public class DateCompareUtils {
    /**
     * Private so the static helpers are never instantiated.
     */
    private DateCompareUtils() {
    }

    /**
     * True only when date falls on a later calendar day than nowDate, and false for the same day.
     * Year decides first, then month, then day, so day 1 of month index 2 beats day 28 of month
     * index 1 in the same year without the day numbers being compared.
     */
    public static boolean afterDay(final Calendar date, final Calendar nowDate) {
        boolean result = false;
        if (date == null || nowDate == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        // Mismatched eras throw rather than returning false, so callers must pass calendars from
        // the same era.
        if (date.get(Calendar.ERA) == nowDate.get(Calendar.ERA)) {
            if (date.get(Calendar.YEAR) < nowDate.get(Calendar.YEAR)) {
                result = false;
            } else if (date.get(Calendar.YEAR) > nowDate.get(Calendar.YEAR)) {
                result = true;
            } else {
                if (date.get(Calendar.MONTH) < nowDate.get(Calendar.MONTH)) {
                    result = false;
                } else if (date.get(Calendar.MONTH) > nowDate.get(Calendar.MONTH)) {
                    result = true;
                } else {
                    if (date.get(Calendar.DAY_OF_MONTH) > nowDate.get(Calendar.DAY_OF_MONTH)) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
            }
        } else {
            throw new IllegalArgumentException("ERA is mot same");
        }
        return result;
    }

    /**
     * Mirror of afterDay: true only when date falls on an earlier calendar day than nowDate, and
     * false for the same day.
     */
    public static boolean beforeDay(final Calendar date, final Calendar nowDate) {
        boolean result = false;
        if (date == null || nowDate == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        if (date.get(Calendar.ERA) == nowDate.get(Calendar.ERA)) {
            if (date.get(Calendar.YEAR) > nowDate.get(Calendar.YEAR)) {
                result = false;
            } else if (date.get(Calendar.YEAR) < nowDate.get(Calendar.YEAR)) {
                result = true;
            } else {
                if (date.get(Calendar.MONTH) > nowDate.get(Calendar.MONTH)) {
                    result = false;
                } else if (date.get(Calendar.MONTH) < nowDate.get(Calendar.MONTH)) {
                    result = true;
                } else {
                    if (date.get(Calendar.DAY_OF_MONTH) < nowDate.get(Calendar.DAY_OF_MONTH)) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
            }
        } else {
            throw new IllegalArgumentException("ERA is mot same");
        }
        return result;
    }

    /**
     * Uses the default time zone and locale, so the day and hour read from the result depend on
     * the JVM's settings.
     */
    public static Calendar buildCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) in every locale. This shifts it to
     * Monday=1 through Sunday=7, e.g. Sunday 1 becomes 0, then 7.
     */
    public static int formatWeekInteger(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int week = Calendar.SATURDAY;
        week = cal.get(Calendar.DAY_OF_WEEK);
        week = week - 1;
        if (week <= 0) {
            week = 7;
        }
        return week;
    }

    /**
     * Inclusive day range: true when date shares a day with either endpoint, or lies strictly
     * after fromDate's day and strictly before toDate's. If fromDate's day is later than toDate's,
     * only days equal to an endpoint match.
     */
    public static boolean inDays(Date date, Date fromDate, Date toDate) {
        Calendar refObj = buildCalendar(date);
        Calendar fromCalendar = buildCalendar(fromDate);
        Calendar toCalendar = buildCalendar(toDate);
        return sameDay(refObj, fromCalendar) || sameDay(refObj, toCalendar) || (beforeDay(refObj, toCalendar) && afterDay(refObj, fromCalendar)) ? true : false;
    }

    public static boolean inTimePreciseMin(Date activeTime, Date startTime, Date endTime) {
        Calendar activeCalendar = buildCalendar(activeTime);
        Calendar startCalendar = buildCalendar(startTime);
        Calendar endCalendar = buildCalendar(endTime);
        return inTimePreciseMinute(activeCalendar, startCalendar, endCalendar);
    }

    /**
     * Checks that date's clock time lies between fromDate's and toDate's times, both ends
     * included, ignoring the calendar day, seconds and milliseconds. A window whose start is later
     * in the day than its end does not wrap past midnight: 23:00 in a 22:00 to 02:00 window gives
     * false.
     */
    public static boolean inTimePreciseMinute(final Calendar date, final Calendar fromDate, final Calendar toDate) {
        boolean result = false;
        if (date == null || fromDate == null || toDate == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        if ((date.get(Calendar.ERA) == fromDate.get(Calendar.ERA)) &&
                (date.get(Calendar.ERA) == toDate.get(Calendar.ERA))) {
            int hour = date.get(Calendar.HOUR_OF_DAY);
            int minute = date.get(Calendar.MINUTE);
            int fHour = fromDate.get(Calendar.HOUR_OF_DAY);
            int fMinute = fromDate.get(Calendar.MINUTE);
            int tHour = toDate.get(Calendar.HOUR_OF_DAY);
            int tMinute = toDate.get(Calendar.MINUTE);
            // The first clause covers times at or after the start in an hour before the end hour,
            // and the second covers the end hour up to tMinute. For a 09:30 to 11:15 window, 10:00
            // passes the first (10 > 9, 10 < 11), 11:15 the second (15 <= 15, 11 > 9), and 11:16
            // neither.
            if (((hour > fHour || (hour == fHour && minute >= fMinute)) && hour < tHour)
                    || (hour == tHour && minute <= tMinute && (hour > fHour || minute >= fMinute))) {
                result = true;
            }
        } else {
            throw new IllegalArgumentException("ERA is mot same");
        }
        return result;
    }

    /**
     * True only when era, year, month and day of month all match, whatever the time of day;
     * differing eras throw instead.
     */
    public static boolean sameDay(final Calendar date, final Calendar nowDate) {
        boolean result = false;
        if (date == null || nowDate == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        if (date.get(Calendar.ERA) == nowDate.get(Calendar.ERA)) {
            if (date.get(Calendar.YEAR) == nowDate.get(Calendar.YEAR)) {
                if (date.get(Calendar.MONTH) == nowDate.get(Calendar.MONTH)) {
                    if (date.get(Calendar.DAY_OF_MONTH) == nowDate
                            .get(Calendar.DAY_OF_MONTH)) {
                        result = true;
                    }
                }
            }
        } else {
            throw new IllegalArgumentException("ERA is mot same");
        }
        return result;
    }
}
