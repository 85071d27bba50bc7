/*
 * Date helpers built on Calendar and SimpleDateFormat that shift a date by a field amount, format
 * and parse text against the pattern constants, compare two date strings, and give today's start
 * and end or the whole days and hours between two dates. A new SimpleDateFormat is created on each
 * call. The parsing methods return null instead of throwing when the text is blank or cannot be
 * parsed.
 */
package com.ralrolia.saas.pos.common.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {

    public static final String DIGEST_DATE_FORMAT = "yyyyMMddHHmmss";
    public static final String CALENDAR_DT_FORMAT = "yyyy-MM-dd";
    public static final String PERIOD_DT_FORMAT = "yyyy.MM.dd";
    public static final String PRINT_TIME_FORMAT = "MM/dd HH:mm";
    public static final String PRINT_SECOND_FORMAT = "MM/dd HH:mm:ss";
    public static final String PRINT_DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";
    public static final String SIMPLE_WEB_DATE_FORMAT = "yyyy-MM-dd HH:mm";
    public static final String WEB_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * hh is the 1 to 12 hour and the pattern has no AM/PM marker, so 13:05:00 and 01:05:00 format
     * the same.
     */
    public static final String WEB_DATE_FORMAT_12HOUR = "yyyy-MM-dd hh:mm:ss";
    public static final String TIME_FORMAT = "HH:mm";
    public static final String TIME_FORMAT_SECOND_COLON = "HH:mm:ss";
    public static final String TIME_FORMAT_SECOND = "hhmmss";
    public static final String SHORT_DT_FORMAT = "yyyyMMdd";
    public static final String SHORT_DT_HH_FORMAT = "yyMMddHH";
    public static final String HOUR_MINUTE_FORMAT = "HHmm";

    /**
     * Adds hours through Calendar, so negative values go back in time and the day, month and year
     * roll over; 23:30 plus 2 hours is 01:30 the next day.
     */
    public static Date addHour(Date date, int hour) {
        if (ObjectUtil.isNull(date)) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.HOUR_OF_DAY, hour);
        return cal.getTime();
    }

    /**
     * unit is a Calendar field constant and num may be negative; addTime(d, -7,
     * Calendar.DAY_OF_MONTH) gives the same time one week earlier, and a null date returns null.
     */
    public static Date addTime(Date date, int num, int unit) {
        if (date == null) return date;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(unit, num);
        return cal.getTime();
    }

    /**
     * Returns a negative, zero or positive value as time1 is before, equal to or after time2, with
     * both parsed by the same pattern; AssertUtil checks with their messages cover blank inputs
     * and strings parseDate could not read.
     */
    public static int compareStrDateTime(String time1, String time2, String dateFormat) {
        AssertUtil.notBlank(time1, "两个日期比较，time1不能为空");
        AssertUtil.notBlank(time2, "两个日期比较，time2不能为空");
        AssertUtil.notBlank(dateFormat, "两个日期比较，日期格式不能为空");
        Date date1 = parseDate(time1, dateFormat);
        Date date2 = parseDate(time2, dateFormat);
        AssertUtil.notNull(date1, "日期比较,格式化日期错误");
        AssertUtil.notNull(date2, "日期比较,格式化日期错误");
        return date1.compareTo(date2);
    }

    public static String format(Date date, String format) {
        if (date == null) {
            return null;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public static Date getDayEnd() {
        // Formats today's date in the default time zone, appends 23:59:59 and parses it back,
        // giving the last whole second of today with zero milliseconds.
        String dayStr = DateUtil.getFormat(CALENDAR_DT_FORMAT).format(new Date()) + " " + "23:59:59";
        Date date = parseDate(dayStr, WEB_DATE_FORMAT);
        return date;
    }

    public static Date getDayStart() {
        // Same approach as getDayEnd with 00:00:00, giving midnight at the start of today.
        String dayStr = DateUtil.getFormat(CALENDAR_DT_FORMAT).format(new Date()) + " " + "00:00:00";
        Date date = parseDate(dayStr, WEB_DATE_FORMAT);
        return date;
    }

    /**
     * 计算两个时间期间隔几天
     */
    public static long getDiffDays(Date checkin, Date checkout) {

        Calendar cal = new GregorianCalendar();
        cal.setTime(checkin);

        Calendar cal2 = new GregorianCalendar();
        cal2.setTime(checkout);

        // Raw milliseconds divided by 86,400,000 with integer division, which truncates toward
        // zero; 1 day 23 hours gives 1, and a checkout 30 hours before checkin gives -1.
        long d = (cal2.getTimeInMillis() - cal.getTimeInMillis()) / (24 * 60 * 60 * 1000);
        return d;
    }

    public static long getDiffHours(Date start, Date end) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(start);

        Calendar cal2 = new GregorianCalendar();
        cal2.setTime(end);

        // Same truncation by 3,600,000 ms: 90 minutes gives 1 and minus 90 minutes gives -1.
        long d = (cal2.getTimeInMillis() - cal.getTimeInMillis()) / (60 * 60 * 1000);
        return d;
    }

    /**
     * Non-lenient, so parsing rejects values such as 2021-02-30 instead of rolling them over into
     * March.
     */
    public static final DateFormat getFormat(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setLenient(false);
        return sdf;
    }

    public static final String getPeriodDateString(Date d) {
        if (d == null)
            return "";

        return getFormat(PERIOD_DT_FORMAT).format(d);
    }

    public static Date parseDate(String str, String format) {

        if (StringUtil.isBlank(str))
            return null;

        // Lenient by default, so out-of-range fields roll over: 2021-02-30 parses as 2021-03-02; a
        // ParseException leaves date null.
        DateFormat sdf = new SimpleDateFormat(format);

        Date date = null;

        try {
            date = sdf.parse(str);
        } catch (ParseException e) {

        }
        return date;
    }

    public static Date parseDateNewFormat(String str) {

        // Same pattern as WEB_DATE_FORMAT but strict; null input or text that fails to parse
        // returns null.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setLenient(false);

        Date date = null;
        try {
            if (str != null) {
                date = sdf.parse(str);
            }
        } catch (ParseException e) {
        }
        return date;
    }

    public static String format(Date date) {
        return format(date, WEB_DATE_FORMAT);
    }

    public static String format(Long timestamp) {
        return format(timestamp, WEB_DATE_FORMAT);
    }

    public static String format(Long timestamp, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // The Long is read as epoch milliseconds; a null timestamp returns null.
        return timestamp == null ? null : format.format(timestamp);
    }

    public static Date parseDate(String str, String format, boolean isLenient) {
        if (StringUtil.isBlank(str))
            return null;

        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // isLenient chooses between rolling out-of-range fields over and rejecting them.
        sdf.setLenient(isLenient);
        try {
            return sdf.parse(str);
        } catch (ParseException e) {

        }
        return null;
    }

    public static Date parseDate(String str) {
        return parseDate(str, WEB_DATE_FORMAT);
    }

}
