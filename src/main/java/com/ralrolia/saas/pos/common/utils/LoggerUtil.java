/*
 * Logging helpers that format the text with java.text.MessageFormat first and hand one finished
 * string to the SLF4J Logger, so templates use indexed placeholders such as {0} rather than
 * SLF4J's {}. Debug, info, info2 and digest skip formatting when their level is disabled, while
 * warn and error always format. Throwable variants filter through LogThrowableSimplify the same
 * way as LoggerAsynUtil, and formatDAL gives digest lines a fixed bracketed layout. The public
 * constants are shared with LoggerAsynUtil.
 */
package com.ralrolia.saas.pos.common.utils;

import com.ralrolia.saas.pos.common.enums.LogLevelEnum;

import org.slf4j.Logger;

import java.text.MessageFormat;

/**
 * 日志输出工具类 <br/>
 * 输出内容包括以下选项 <br/>
 * 1)格式化输出 <br/>
 * 2)日志组件名,日志的键,是否成功,执行时间,日志内容<P>
 */
public class LoggerUtil {
    /**
     * Prepended by both cloud methods in front of the formatted text.
     */
    public static final String CLOUD_UPLOAD_PREFIX = "sls::";

    public static final String LEFT_BRACKET = "[";
    public static final String RGT_BRACKET = "]";
    /**
     * The SLF4J placeholder that LoggerAsynUtil uses as its whole pattern.
     */
    public static final String LOG_MSG_PLACEHOLDER = "{}";
    public static final String FMT_BEGIN = "[(";
    public static final String FMT_END = ")]";
    public static final String YES = "Y";
    public static final String NO = "N";
    public static final String COMMA = ",";
    public static final String MS = "ms";
    public static final String PID = "PID";
    public static final String UNDERLINE = "_";

    /**
     * 按日志级别输出带上传前缀的日志
     */
    public static void cloud(Logger logger, LogLevelEnum logLevel, String template, Object... args) {
        // A null level throws; a level that matches none of the four branches logs nothing.
        if (logLevel == null) {
            throw new RuntimeException("logLeventEnum can not null");
        }
        if (LogLevelEnum.DEBUG.equals(logLevel)) {
            logger.debug(CLOUD_UPLOAD_PREFIX + getMessage(template, args));
        } else if (LogLevelEnum.INFO.equals(logLevel)) {
            logger.info(CLOUD_UPLOAD_PREFIX + getMessage(template, args));
        } else if (LogLevelEnum.WARN.equals(logLevel)) {
            logger.warn(CLOUD_UPLOAD_PREFIX + getMessage(template, args));
        } else if (LogLevelEnum.ERROR.equals(logLevel)) {
            // Unlike LoggerAsynUtil, no throwable is attached on the ERROR branch.
            logger.error(CLOUD_UPLOAD_PREFIX + getMessage(template, args));
        }
    }

    public static void debug(Logger logger, String template, Object... args) {
        // The level check comes first so a disabled level costs no formatting.
        if (logger.isDebugEnabled()) {
            logger.debug(getMessage(template, args));
        }
    }

    public static void digest(Logger logger, String logcate, String logKey,
                              boolean isSuc, long cost, String msg) {
        if (logger.isInfoEnabled()) {
            logger.info(formatDAL(logcate, logKey, isSuc, cost, msg));
        }
    }

    public static void error(Throwable ex, Logger logger, String template, Object... args) {
        // Null means the exception is not logged at all; a String is appended after " | " in place
        // of the stack trace.
        Object simplify = LogThrowableSimplify.simplify(ex);
        if (simplify == null) {
            return;
        }

        if (simplify instanceof String) {
            logger.error(getMessage(template, args) + " | " + simplify);
        } else {
            logger.error(getMessage(template, args), ex);
        }

    }

    /**
     * 格式化日志内容
     */
    private static String format(String template, Object... args) {
        String logInfo;

        // Without arguments the template is returned unchanged, so quotes and braces in it stay
        // literal. With arguments, MessageFormat treats single quotes as escapes and formats
        // numbers by locale, e.g. "id={0}" with 12345 may give "id=12,345".
        if (args == null || args.length == 0) {
            logInfo = template;
        } else {
            logInfo = MessageFormat.format(template, args);
        }

        return logInfo;
    }

    /**
     * 格式化输出数据库调用的日志，按照规定的标准输出日志
     */
    public static String formatDAL(String logcate, String logKey, boolean isSuc,
                                   long cost, String msg) {

        // Example: ("db", "k", true, 12, "m") gives "[(db,k,Y,12ms)][m]".
        StringBuilder sbr = new StringBuilder()
                .append(FMT_BEGIN)
                .append(logcate)
                .append(COMMA)
                .append(logKey)
                .append(COMMA)
                .append(isSuc ? YES : NO)
                .append(COMMA)
                .append(cost)
                .append(MS)
                .append(FMT_END)
                .append(LEFT_BRACKET)
                .append(msg)
                .append(RGT_BRACKET);

        return sbr.toString();
    }

    public static String getMessage(String template, Object... args) {
        try {
            // A malformed pattern such as an unmatched "{" makes MessageFormat throw; the catch
            // returns the raw template plus a marker and the exception message, so logging never
            // fails on formatting.
            return format(template, args);
        } catch (Exception e) {
            return template + "【日志打印工具类异常】：" + e.getMessage();
        }
    }

    /**
     * 输出格式化的信息类日志
     */
    public static void info(Logger logger, String template, Object... args) {
        if (logger.isInfoEnabled()) {
            logger.info(getMessage(template, args));
        }
    }

    /**
     * Same behaviour as info.
     */
    public static void info2(Logger logger, String tmp, Object... args) {
        if (logger.isInfoEnabled()) {
            logger.info(getMessage(tmp, args));
        }
    }

    /**
     * No level check, so the message is formatted even when WARN is disabled.
     */
    public static void warn(Logger logger, String template, Object... args) {
        logger.warn(getMessage(template, args));
    }

    public static void warn(Throwable ex, Logger logger, String taempate,
                            Object... args) {
        Object simplify = LogThrowableSimplify.simplify(ex);
        if (simplify == null) {
            return;
        }

        if (simplify instanceof String) {
            logger.warn(getMessage(taempate, args) + " | " + simplify);
        } else {
            logger.warn(getMessage(taempate, args), ex);
        }

    }

    public static void error(Logger logger, String template, Object... args) {
        logger.error(getMessage(template, args));
    }
}
