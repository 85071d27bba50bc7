/*
 * Static helpers that shift Date values, convert between epoch seconds and milliseconds, and turn
 * dates into strings and back using the pattern constants declared at the top. Every parse or
 * format builds a fresh SimpleDateFormat, non-lenient through getFormat, getNewDateFormat or
 * getDateFormat, while dateToStr builds its own, so no formatter is shared between calls. Second,
 * minute and day shifts use fixed millisecond arithmetic, while month and calendar-day shifts go
 * through Calendar in the default time zone. Most formatters return an empty string for a null
 * date, and several parsers rethrow ParseException as RuntimeException.
 */
package com.ralrolia.saas.hall.common.util;

import org.apache.commons.lang3.math.NumberUtils;

import com.google.common.collect.Lists;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 日期时间工具类
 * 
 *
 */
public class DateUtils {
    /**
     * The constant DAY_OF_HOURS.
     */
    private static final int DAY_OF_HOURS = 24;
    /**
     * The constant HOUR_OF_MINUTES.
     */
    private static final int HOUR_OF_MINUTES = 60;
    /**
     * The constant MINUTES_OF_SECONDS.
     */
    private static final int MINUTES_OF_SECONDS = 60;
    /**
     * The constant SECONDS_OF_MILLS.
     */
    private static final long SECONDS_OF_MILLS = 1000L;
    /** 年月日时分秒格式 */
    public static final String SIMPLE = "yyyy-MM-dd HH:mm:ss";
    public static final String DT_SIMPLE = "yyyy-MM-dd";
    public static final String DT_SIMPLE_CHINESE = "yyyy年MM月dd日";
    public static final String DT_LONG_CHINESE = "yyyy年MM月dd日 HH:mm";
    public static final String DT_LONG = "yyyyMMddHHmmss";
    public static final String DT_LONG_MILL = "yyyyMMddHHmmssS";
    public static final String DT_SHORT = "yyyyMMdd";
    /**
     * Same pattern as SIMPLE; formatFL uses this copy.
     */
    public static final String FL = "yyyy-MM-dd HH:mm:ss";
    public static final String SIMPLE_FORMAT = "yyyy-MM-dd HH:mm";
    public static final String HM_FORMAT = "HH:mm";
    /** 年月日格式 */
    public static final String WEB_FORMAT = "yyyy-MM-dd";
    
    public static final String HMS_FORMAT = "HH:mm:ss";
    
    public static final String CHINESE_MOUTH_FORMAT = "M月";
    public static final String MD_FORMAT = "MM-dd";
    public static final String MONTH_DAY_HOUR_MINUTE_FORMAT = "MM-dd HH:mm";
    /**
     * Same pattern as DT_SIMPLE and WEB_FORMAT.
     */
    public static final String CALENDAR_DT_FOTMAT = "yyyy-MM-dd";
    public static final String PERIOD_DT_FOTMAT = "yyyy.MM.dd";
    public static final String PERIOD_WITH_HOUR_AND_MINUTE_FOTMAT = "yyyy.MM.dd HH:mm";

    /**
     * 日历一天的秒数
     */
    public static final long ONE_DAY_SECONDS = 24 * 60 * 60;

    /**
     * 增加日期 以秒为单位
     * 
     * @param date
     * @param seconds
     * @return
     */
    public static Date addSeconds(Date date, long seconds) {
        // Seconds are scaled to milliseconds before adding, and a negative count moves the date
        // back; a null date throws NullPointerException.
        return new Date(date.getTime() + seconds * SECONDS_OF_MILLS);
    }

    /**
     * add minutes
     * @param date
     * @param minutes
     * @return
     */
    public static Date addMinutes(Date date, long minutes) {
        // Minutes are multiplied by 1000 and by 60, so 5 minutes adds 300000 ms.
        return new Date(date.getTime() + minutes * SECONDS_OF_MILLS * MINUTES_OF_SECONDS);
    }

    /**
     * 功能描述: <br>
     * 增加日期 以天为单位
     *
     * @param date
     * @param days
     * @return
     */
    public static Date addDays(Date date, long days) {
        // A day counts as exactly 86400 seconds, so 2 days adds 172800 seconds even across a
        // daylight-saving change; increaseDate adds calendar days instead.
        long seconds = days * DAY_OF_HOURS * HOUR_OF_MINUTES * MINUTES_OF_SECONDS;
        return addSeconds(date, seconds);
    }

    /**
     * 功能描述: <br>
     * 减少分钟
     *
     * @param date
     * @param minutes
     * @return
     */
    public static Date subMinutes(Date date, long minutes) {
        // subMinutes(d, 10) moves d 600000 ms earlier through addMinutes.
        return addMinutes(date, minutes * -1);
    }

    /**
     * 将ms转换为秒
     * 
     * @param date
     * @return
     */
    public static long convertDateMillis2Secs(Date date) {
        // Null yields 0 instead of throwing; otherwise integer division drops the millisecond
        // part, so 1500 ms becomes 1.
        if (null == date) {
            return 0;
        }
        return date.getTime() / SECONDS_OF_MILLS;
    }

    /**
     * 将秒转换为毫秒
     * 
     * @param date
     * @return
     */
    public static long convertDateSecs2Millis(String date) {
        // NumberUtils.toLong returns 0 for null, blank or non-numeric text, so such input yields
        // 0; "1600000000" yields 1600000000000.
        return NumberUtils.toLong(date) * SECONDS_OF_MILLS;
    }

    /**
     * 增加月份
     * 
     * @param date
     * @param months
     * @return 日期
     */
    public static Date addMonths(Date date, int months) {
        // Calendar.add on MONTH clamps to the last valid day, so January 31 plus one month lands
        // at the end of February.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    /**
     * Gets first time of date.
     *
     * @param date the date
     * @return the first time of date
     */
    public static final Date getFirstTimeOfDate(Date date) {
        // Formats the date as yyyy-MM-dd, appends midnight and parses it back with SIMPLE, giving
        // 00:00:00 local time on the same day. A null date formats to an empty string, which fails
        // to parse and comes out as a RuntimeException.
        return parseSimpleDateString(dtSimpleFormat(date) + " 00:00:00");
    }

    public static final Date parseSimpleDateString(String dateStr) {
        try {
            // The checked ParseException is rethrown unchecked so callers need no throws clause.
            return string2DateTime(dateStr);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /** simple yyyy-MM-dd HH:mm:ss format */
    public static final Date string2DateTime(String s) throws ParseException {
        // Null passes through as null instead of failing to parse.
        if (s == null) {
            return null;
        }

        DateFormat format = DateUtils.getFormat(SIMPLE);
        return format.parse(s);
    }

    public static final DateFormat getFormat(String value) {
        // A new instance per call matters because SimpleDateFormat keeps mutable state and is not
        // safe to share between threads. Non-lenient mode rejects out-of-range fields such as
        // month 13 or February 30 instead of rolling them over.
        DateFormat df = new SimpleDateFormat(value);
        df.setLenient(false);
        return df;
    }

    /**
     * 日期字符串格式转换
     *
     * @param dateStr 日期字符串
     * @param fromPattern 原格式
     * @param toPattern 目标格式
     * @return
     */
    public static String convertFormat(String dateStr, String fromPattern, String toPattern) {
        try {
            // Parses with the source pattern, then formats with the target one; "20210305" read as
            // yyyyMMdd and written as yyyy-MM-dd gives "2021-03-05".
            Date date = DateUtils.getFormat(fromPattern).parse(dateStr);
            return DateUtils.getFormat(toPattern).format(date);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 功能描述: <br>
     * 格式化日期字符串到秒
     *
     * @param date
     * @return
     */
    public static final String dtLongWebFormat(Date date) {
        // Null maps to an empty string, as in the other single-pattern formatters below.
        if (date == null) {
            return "";
        }

        DateFormat format = DateUtils.getFormat(SIMPLE);
        return format.format(date);
    }

    /**
     * 功能描述: <br>
     * 格式化日期字符串到日
     *
     * @param date
     * @return
     */
    public static final String dtSimpleFormat(Date date) {
        if (date == null) {
            return "";
        }

        DateFormat format = DateUtils.getFormat(DT_SIMPLE);
        return format.format(date);
    }

    /**
     * 日期格式2020.12.20
     *
     * @param date 日期
     * @return string
     */
    public static final String getPeriodDateString(Date date) {
        if (date == null) {
            return "";
        }

        DateFormat format = DateUtils.getFormat(PERIOD_DT_FOTMAT);
        return format.format(date);
    }

    /**
     * 分钟格式2020.12.20 20:00
     *
     * @param date
     * @return
     */
    public static final String getDateMiniteString(Date date) {
        if (date == null) {
            return "";
        }

        DateFormat format = DateUtils.getFormat(PERIOD_WITH_HOUR_AND_MINUTE_FOTMAT);
        return format.format(date);
    }

    /**
     * 分钟格式2020.12.20 20:00
     *
     * @param date
     * @return
     */
    public static final String getPeriodWithHourAndMinutetring(Date date) {
        if (date == null) {
            return "";
        }

        // Same pattern and output as getDateMiniteString.
        DateFormat format = DateUtils.getFormat(PERIOD_WITH_HOUR_AND_MINUTE_FOTMAT);
        return format.format(date);
    }

    /**
     * 功能描述: <br>
     * 格式化日期字符串到分钟（中文）
     *
     * @param date
     * @return
     */
    public static final String dtLongChineseFormat(Date date) {
        if (date == null) {
            return "";
        }

        // A sample result is "2021年03月05日 14:30", zero-padded.
        DateFormat format = DateUtils.getFormat(DT_LONG_CHINESE);
        return format.format(date);
    }

    /**
     * 功能描述: <br>
     * 日期加减
     *
     * @param date
     * @param numberDay
     * @return
     */
    public static final Date increaseDate(Date date, int numberDay) {
        // Adds calendar days, so month and year boundaries roll over and a negative count moves
        // back; March 1 minus one day gives the last day of February.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, numberDay);
        return calendar.getTime();
    }

    /**
     * 功能描述: <br>
     * app端date转String
     *
     * @param date
     * @return
     */
    public static String formatAppDateString(Date date) {
        Date now = new Date();
        String dateString = "";
        if (date == null) {
            return dateString;
        }
        // Days are compared by their yyyy-MM-dd text, so any time of day on today's date counts as
        // today.
        dateString = DateUtils.dtSimpleFormat(date);

        if (dateString.equals(DateUtils.dtSimpleFormat(now))) {
            // Both labels keep a trailing space.
            dateString = "今日 ";
        } else if (dateString.equals(DateUtils.dtSimpleFormat(DateUtils.increaseDate(now, -1)))) {
            dateString = "昨日 ";
        } else {
            // Any other date, past or future, shows only the month number, such as "3月" for a
            // March date.
            dateString = DateUtils.getFormat(CHINESE_MOUTH_FORMAT).format(date);
        }
        return dateString;
    }

    public static final String getSimpleFormat(Date date) {
        if (date == null) {
            return "";
        }
        // Minute precision, for example "2021-03-05 14:30".
        DateFormat format = DateUtils.getFormat(SIMPLE_FORMAT);
        return format.format(date);
    }

    /**
     * 功能描述: <br>
     * 串转时间
     *
     * @param str
     * @return
     */
    public static final Date str2DateInSimpleFormat(String str) {
        try {
            // Blank input returns null. DateFormat.parse(String) ignores text after the matched
            // pattern, so "2021-03-05 14:30:59" parses as 14:30.
            if(StringUtils.isBlank(str)) return null;
            DateFormat format = DateUtils.getFormat(SIMPLE_FORMAT);
            return format.parse(str);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     *
     * @param date
     * @return string
     */
    public static final String calendarFormat(Date date) {
        if (date == null) {
            return "";
        }

        DateFormat format = DateUtils.getFormat(CALENDAR_DT_FOTMAT);
        return format.format(date);
    }

    /**
     * 返回日期格式：yyyyMMdd
     *
     * @param date
     * @return
     * @throws ParseException
     */
    public static String getShortBeforeDay(Date date) throws ParseException {
        // Steps back one calendar day before formatting as yyyyMMdd, so 2021-03-01 gives
        // "20210228".
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -1);
        DateFormat df = DateUtils.getFormat(DT_SHORT);
        return df.format(calendar.getTime());
    }

    /**
     * 获取第几天
     *
     * @param date
     * @param days
     * @return
     * @throws ParseException
     */
    public static String getShortDay(Date date, int days) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // days may be negative; 2021-12-31 with 1 gives "20220101".
        calendar.add(Calendar.DATE, days);
        DateFormat df = DateUtils.getFormat(DT_SHORT);
        return df.format(calendar.getTime());
    }

    public static String formatFL(Date date) {
        if (date == null) {
            return "";
        }

        DateFormat format = DateUtils.getFormat(FL);
        return format.format(date);
    }

    /**
     * 获取当前时间加减指定分钟后的时间
     *
     * @param date 未使用
     * @param minutes 分钟数
     * @return 当前时间加减指定分钟后的时间
     */
    public static Date getSpecifyDateMinute(Date date, int minutes) {
        // Calendar.getInstance() is the current moment, and a negative minutes value moves
        // backwards from it.
        Calendar rightNow = Calendar.getInstance();
        rightNow.add(Calendar.MINUTE, minutes);
        return rightNow.getTime();
    }


    /**
     * 获取时间之间日期差
     *
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return 天数
     */
    public static long getTimeDifference(Date startTime, Date endTime) {
        // The absolute difference makes argument order irrelevant, and integer division counts
        // only whole 24-hour periods, so 47 hours apart gives 1 and 23 hours gives 0.
        long diff = Math.abs(startTime.getTime() - endTime.getTime());
        return diff / 1000 / 3600 / 24;
    }

    public static Date getMinDay(Date startTime, Date endTime) {
        // Returns the earlier date; when both are equal, startTime is returned.
        if (startTime.after(endTime)) {
            return endTime;
        } else if (startTime.before(endTime)) {
            return startTime;
        } else {
            return startTime;
        }
    }

    public static Date dateString2DateForwebDateFormat(String value) {
        try {
            // Parses with SIMPLE (yyyy-MM-dd HH:mm:ss), so a date-only string fails and comes out
            // as a RuntimeException.
            DateFormat format = DateUtils.getFormat(SIMPLE);
            return format.parse(value);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 得到WEB格式日期字符串
     */
    public static String getWebDateString(Date date) {
        // Through getDateString, a null date gives null here rather than an empty string.
        DateFormat format = DateUtils.getNewDateFormat(WEB_FORMAT);
        return getDateString(date, format);
    }

    public static DateFormat getNewDateFormat(String value) {
        DateFormat df = new SimpleDateFormat(value);
        df.setLenient(false);
        return df;
    }

    public static String getDateString(Date date, DateFormat format) {
        if ((date == null) || (format == null)) {
            return null;
        }
        return format.format(date);
    }

    public static String getWebTodayString() {
        return getNewDateFormat(WEB_FORMAT).format(new Date());
    }

    /**
     * 功能描述: <br>
     * 提供String时间转时间
     *
     * @param fmt String类型的时间
     * @return
     */
    public static Date getStartTime(String fmt) {
        // 如果没有键入时间,则默认为空,不进行筛选
        if (StringUtils.isBlank(fmt)) {
            return null;
        }

        try {
            // Only the first ten characters are kept, so "2021-03-05 18:20:00" is read as
            // "2021-03-05" and parsed to midnight of that day. Any failure becomes a
            // RuntimeException with a fixed message and no cause attached.
            String date = fmt.length() > 10 ? fmt.substring(0, 10) : fmt;
            return DateUtils.getDateFormat(DateUtils.DT_SIMPLE).parse(date);
        } catch (Exception e) {
            throw new RuntimeException("时间参数异常");
        }
    }

    /**
     * 功能描述: <br>
     * 提供String时间转当天结束时间
     *
     * @param fmt String类型的时间
     * @return
     */
    public static Date getEndTime(String fmt) {
        // 如果没有键入时间,则默认为空,不进行筛选
        if (StringUtils.isBlank(fmt)) {
            return null;
        }

        try {
            // After the same ten-character cut, appending 23:59:59 gives the last whole second of
            // that day, so "2021-03-05" becomes 2021-03-05 23:59:59.
            String date = fmt.length() > 10 ? fmt.substring(0, 10) : fmt;
            // 增加时分秒的固定格式
            return DateUtils.getDateFormat(DateUtils.SIMPLE).parse(date + " 23:59:59");
        } catch (Exception e) {
            throw new RuntimeException("时间参数异常");
        }
    }

    /**
     * 功能描述: <br>
     * 生成一个新的日期格式化实例
     *
     * @param formatPattern 日期格式
     * @return DateFormat
     */
    private static DateFormat getDateFormat(String formatPattern) {
        // A blank pattern is rejected before SimpleDateFormat is built.
        if (StringUtils.isBlank(formatPattern)) {
            throw new RuntimeException("时间格式参数异常");
        }
        DateFormat df = new SimpleDateFormat(formatPattern);
        df.setLenient(false);
        return df;
    }

    /**
     * 将日期转为字符串
     *
     * @param date
     * @param fmt
     * @return
     */
    public static String dateToStr(Date date, String fmt) {
        if (date == null || StringUtils.isBlank(fmt)) {
            return null;
        } else {
            // Uses the default lenient SimpleDateFormat, which does not matter for formatting; an
            // invalid pattern throws IllegalArgumentException.
            return new SimpleDateFormat(fmt).format(date);
        }
    }

    /**
     * 功能描述: <br>
     * 格式化已有格式的日期
     *
     * @param datestr
     * @return
     */
    public static String formatKbDateString(String datestr) {
        if (StringUtils.isBlank(datestr)) {
            return "";
        }

        // The text is read as epoch seconds and converted to milliseconds; non-numeric text reads
        // as 0, the epoch.
        long date = NumberUtils.toLong(datestr);
        String dateString = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date * 1000);
        Calendar nowCalendar = Calendar.getInstance();

        dateString = DateUtils.dtSimpleFormat(calendar.getTime());
        // Today and yesterday are matched on their yyyy-MM-dd text and shown as labels.
        if (dateString.equals(DateUtils.dtSimpleFormat(nowCalendar.getTime()))) {
            dateString = "今天";
        } else if (dateString.equals(DateUtils.dtSimpleFormat(DateUtils.increaseDate(nowCalendar.getTime(), -1)))) {
            dateString = "昨天";
        } else if (nowCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
            dateString = DateUtils.getFormat(MD_FORMAT).format(calendar.getTime());
            if (StringUtils.startsWith(dateString, "0")) {
                dateString = dateString.substring(1);
            }
            dateString = dateString.replaceAll("-0", "-");
        } else {
            // Other years drop the zero after each hyphen, so 2019-03-05 becomes "2019-3-5".
            dateString = DateUtils.getFormat(WEB_FORMAT).format(calendar.getTime()).replaceAll("-0", "-");
        }
        return dateString;
    }

    /**
     * 格式化时间
     *
     * @param date 需要转换的时间
     * @param pattern 动态时间
     * @return
     */
    public static String formatDate(Date date, String pattern) {
        // Null date or blank pattern gives null; an invalid pattern fails inside getFormat and is
        // rethrown as RuntimeException.
        if (date == null || StringUtils.isBlank(pattern)) {
            return null;
        }
        try {
            return DateUtils.getFormat(pattern).format(date);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取业务设置的周几
     *
     * @param costCheckCycle
     * @param effectDate
     * @return
     */
    public static List<Integer> getCheckWeekList(Integer costCheckCycle, Date effectDate) {
        List<Integer> checkDateList = Lists.newArrayList();
        // A null costCheckCycle throws NullPointerException on unboxing, and zero or a negative
        // value leaves the list empty.
        if (costCheckCycle < 7) {
            Calendar effectCalendar = Calendar.getInstance();
            for (int i = 0; i < costCheckCycle; i++) {
                // The calendar is reset each pass so that i is always an offset from effectDate
                // rather than an accumulated one.
                effectCalendar.setTime(effectDate);
                effectCalendar.add(Calendar.DAY_OF_WEEK, i);
                // Calendar numbers Sunday 1 through Saturday 7, so subtracting one gives Monday 1
                // to Saturday 6 and Sunday 0, which is remapped to 7. A Friday effectDate with a
                // cycle of 3 yields [5, 6, 7].
                Integer checkWeek = effectCalendar.get(Calendar.DAY_OF_WEEK) - 1;
                // 星期天记为7
                if (checkWeek == 0) {
                    checkWeek = 7;
                }
                checkDateList.add(checkWeek);
            }
        } else {
            // A cycle of seven or more days covers the whole week.
            checkDateList = Lists.newArrayList(1, 2, 3, 4, 5, 6, 7);
        }
        return checkDateList;
    }

    /*
     * 将时间字符串（xx:xx）转换成分钟数
     * 分钟 = 00 * 60 + 00
     * */
    public static int getMinutes(String time) {
        // "08:30" gives 8 * 60 + 30 = 510. Text without a colon leaves one element, so reading
        // index 1 throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
        // NumberFormatException.
        String[] timeStr = StringUtils.split(time, ':');
        int hour = Integer.valueOf(timeStr[0]);
        int min = Integer.valueOf(timeStr[1]);

        return hour * 60 + min;
    }

    /**
     * Reverses getMinutes: 510 gives "08:30". Hours are not wrapped at 24, so 1500 gives "25:00".
     */
    public static String parseMinutes(int mins) {
        // 计算小时
        int hours = mins /60;
        // 计算分钟
        int minutes = mins %60;
        // 使用 String.format 来确保时间格式统一（两位小时和两位分钟）
        return String.format("%02d:%02d", hours, minutes);
    }

    public static Date parseDate(String str,String format) {
        try {
            // Blank input or pattern returns null; any parse or pattern failure is rethrown as
            // RuntimeException.
            if(StringUtils.isBlank(str) || StringUtils.isBlank(format)) return null;
            DateFormat dateFormat = DateUtils.getFormat(format);
            return dateFormat.parse(str);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
