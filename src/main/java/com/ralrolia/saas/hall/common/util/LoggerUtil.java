package com.ralrolia.saas.hall.common.util;

import com.taobao.eagleeye.EagleEye;

import org.slf4j.Logger;

import java.text.MessageFormat;

import org.apache.commons.lang3.StringUtils;

public class LoggerUtil {
    private static final String UNKNOWN     = "unknown";
    /**
     * message level separator
     */
    public static final String  RGT_BRACKET = "]";
    public static final String  LEFT_BRACKET = "[";
    public static final String  UNDERLINE   = "_";
    public static final String  MS          = "ms";
    public static final String  NO          = "N";
    public static final String  YES         = "Y";
    public static final String  COMMA       = ",";
    public static final String  FMT_BEGIN   = "[(";
    public static final String  FMT_END     = ")]";

    /**
     * {0} is replaced by the trace id. The trailing space separates the prefix from the message.
     */
    private static final String TRACE_MARKER = "[TraceId:{0}] ";

    /**
     * 打印数据层DAL的digest日志
     * 
     * @param logger 日志类
     * @param operType 操作动作,比如DAL
     * @param entType 实体类型,比如Apdm
     * @param resultSucc 操作是否成功
     * @param costTime 操作耗时,单位毫秒
     * @param message 日志主要内容
     */
    public static void digest(Logger logger, String operType, String entType, boolean resultSucc,
        long costTime, String message) {

        if (logger.isInfoEnabled()) {
            if (!canPrint(logger.getName())) {
                return;
            }
            logger.info(formatDAL(operType, entType, resultSucc, costTime, message));
        }
    }

    /**
     * 格式化DAL日志，包括格式化[(成功/失败信息,耗时)]部分
     * 
     * @param operType 操作动作,比如DAL
     * @param entType 实体类型,比如Apdm
     * @param resultSucc 操作结果是否成功
     * @param costTime 操作耗时,单位毫秒
     * @param message 日志主要内容
     * @return 返回格式化后的字符串
     */
    public static String formatDAL(String operType, String entType, boolean resultSucc,
        long costTime, String message) {

        // Layout is [(operType,entType,flag,costTime ms)][message]. A cost of 12 prints "12ms".
        StringBuilder result = new StringBuilder();
        result.append(FMT_BEGIN);
        result.append(operType).append(COMMA);
        result.append(entType).append(COMMA);
        result.append(resultSucc ? YES : NO).append(COMMA);
        result.append(costTime).append(MS);
        result.append(FMT_END);
        result.append(LEFT_BRACKET).append(message).append(RGT_BRACKET);
        return result.toString();
    }

    /**
     * Logs a message at the DEBUG level.
     *
     * @param logger 日志输出类
     * @param message 格式化字符串,参考{@link java.text.MessageFormat}
     * @param args 格式化参数
     */
    public static void debug(Logger logger, String message, Object... args) {
        // Unlike info, debug does not consult canPrint.
        if (logger.isDebugEnabled()) {
            logger.debug(getMessage(message, args));
        }
    }

    /**
     * Logs a message at the INFO level.
     * 
     * @param logger 日志输出类
     * @param message 格式化字符串,参考{@link java.text.MessageFormat}
     * @param args 格式化参数
     */
    public static void info(Logger logger, String message, Object... args) {
        if (logger.isInfoEnabled()) {
            if (!canPrint(logger.getName())) {
                return;
            }
            logger.info(getMessage(message, args));
        }
    }

    /**
     * Logs a message at the WARN level.
     * 
     * @param logger 日志输出类
     * @param message 格式化字符串,参考{@link java.text.MessageFormat}
     * @param args 格式化参数
     */
    public static void warn(Logger logger, String message, Object... args) {
        // There is no level check, so the message and prefix are built even when WARN is disabled.
        logger.warn(getMessage(message, args));
    }

    /**
     * Logs a message at the WARN level.
     * 
     * @param exception 异常对象
     * @param logger 日志输出类
     * @param message 格式化字符串,参考{@link java.text.MessageFormat}
     * @param args 格式化参数
     */
    public static void warn(Throwable exception, Logger logger, String message, Object... args) {
        logger.warn(getMessage(message, args), exception);
    }

    /**
     * Logs a message at the ERROR level.
     * 
     * @param logger 日志输出类
     * @param message 格式化字符串,参考{@link java.text.MessageFormat}
     * @param args 格式化参数
     */
    public static void error(Logger logger, String message, Object... args) {
        logger.error(getMessage(message, args));
    }

    /**
     * Logs a message at the ERROR level.
     *
     * @param exception 异常对象
     * @param logger 日志输出类
     * @param message 格式化字符串,参考{@link java.text.MessageFormat}
     * @param args 格式化参数
     */
    public static void error(Throwable exception, Logger logger, String message, Object... args) {
        logger.error(getMessage(message, args), exception);
    }

    /**
     * 获取日志内容
     *
     * @param message 格式化字符串,参考{@link java.text.MessageFormat}
     * @param args 格式化参数
     * @return 返回格式化后的字符串
     */
    public static String getMessage(String message, Object... args) {
        // A formatting failure, such as a malformed pattern, is caught so logging never throws
        // from here. The raw message then goes out without the trace prefix.
        try {
            return logPrefix() + format(message, args);
        } catch (Exception e) {
            return message + "【日志打印工具类异常】：" + e.getMessage();
        }
    }

    /**
     * Logs pattern
     *
     * @param message 格式化字符串,参考{@link java.text.MessageFormat}
     * @param args 格式化参数
     * @return 返回格式化后的字符串
     */
    private static String format(String message, Object... args) {
        // With arguments, MessageFormat treats single quotes as escapes, so "it's {0}" loses its
        // quote. Without arguments the text is untouched.
        return (args == null || args.length == 0) ? message : MessageFormat.format(message, args);
    }

    /**
     * 效验日志是否可以打印
     *
     * @return boolean true:可以 false 否则
     */
    private static boolean canPrint(String loggerName) {
        // Always true, so the checks in info and digest never suppress output.
        return true;
    }

    private static String logPrefix() {
        String traceId = traceId();
        // Produces "[TraceId:<id>] ". When the id is blank, "unknown" is
        // shown instead.
        return MessageFormat.format(TRACE_MARKER, StringUtils.isBlank(traceId) ? UNKNOWN : traceId);
    }

    private static String traceId() {
        return EagleEye.getTraceId();
    }

}
