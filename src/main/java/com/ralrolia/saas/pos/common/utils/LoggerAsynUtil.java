/*
 * Static logging helpers that pass a LogTemplates object, built from the template and arguments,
 * as the single argument of LoggerUtil's "{}" pattern, so the SLF4J Logger renders that object's
 * string form as the message. Methods taking a Throwable first ask LogThrowableSimplify.simplify.
 * A null result logs nothing, a String result is folded into the LogTemplates in place of a stack
 * trace, and anything else logs the full throwable. The cloud methods build the text at once,
 * prefixed with CLOUD_UPLOAD_PREFIX, and choose the logger call from the LogLevelEnum. Debug
 * output goes only through the pluggable IDebugger hook.
 */
package com.ralrolia.saas.pos.common.utils;

import com.ralrolia.saas.pos.common.enums.LogLevelEnum;

import org.slf4j.Logger;

public class LoggerAsynUtil {

    /**
     * Public and mutable; while it is null, both debug methods do nothing.
     */
    public static IDebugger debug;

    public static void cloud(Logger logger, LogLevelEnum logLevel, String template, Object... args) {
        // Supplies a null throwable, so this path never attaches a stack trace.
        cloud(logger, logLevel, template, null, args);
    }

    public static void cloudError(Throwable e, Logger logger, String template, Object... args) {
        cloud(logger, LogLevelEnum.ERROR, template, e, args);
    }

    public static void cloudInfo(Logger logger, String template, Object... args) {
        cloud(logger, LogLevelEnum.INFO, template, null, args);
    }

    public static void cloudWarn(Logger logger, LogLevelEnum logLevel, String template, Object... args) {
        // The logLevel parameter is not read; this always logs at WARN through the four-argument
        // overload, which supplies a null throwable.
        cloud(logger, LogLevelEnum.WARN, template, args);
    }

    public static void debug(Logger logger, String tmpl, Object... args) {
        try {
            // Read once into a local so that a concurrent reset of the field to null cannot land
            // between the null check and the call.
            IDebugger de = debug;
            if (de != null) {
                de.debug(tmpl, logger, args);
            }
        } catch (Throwable e) {
            // A failure inside the hook is logged at error with the template and arguments, so
            // hook exceptions do not reach the caller.
            logger.error("debug error:{}", new LogTemplates(tmpl, args), e);
        }
    }

    public static void error(Throwable e, Logger logger, String tmpl, Object... args) {
        Object simplify = LogThrowableSimplify.simplify(e);
        if (simplify == null) {
            return;
        }

        // The simplified text travels inside the LogTemplates and no throwable is passed, so no
        // stack trace is printed.
        if (simplify instanceof String) {
            logger.error(LoggerUtil.LOG_MSG_PLACEHOLDER,
                    new LogTemplates(tmpl, args, (String) simplify));
        } else {
            logger.error(LoggerUtil.LOG_MSG_PLACEHOLDER,
                    new LogTemplates(tmpl, args), e);
        }
    }

    public static void info(Logger logger, String template, Object... args) {
        logger.info(LoggerUtil.LOG_MSG_PLACEHOLDER,
                new LogTemplates(template, args));
    }

    public static void warn(Logger logger, String template, Object... args) {
        logger.warn(LoggerUtil.LOG_MSG_PLACEHOLDER,
                new LogTemplates(template, args));
    }

    private static void cloud(Logger logger, LogLevelEnum logLevel, String template,
                              Throwable e, Object... args) {

        // A level that matches none of the four branches below logs nothing.
        if (logLevel == null) {
            throw new RuntimeException("logLeventEnum can not null");
        }
        if (LogLevelEnum.DEBUG.equals(logLevel)) {
            logger.debug(LoggerUtil.CLOUD_UPLOAD_PREFIX + new LogTemplates(template, args));
        } else if (LogLevelEnum.INFO.equals(logLevel)) {
            logger.info(LoggerUtil.CLOUD_UPLOAD_PREFIX + new LogTemplates(template, args));
        } else if (LogLevelEnum.WARN.equals(logLevel)) {
            logger.warn(LoggerUtil.CLOUD_UPLOAD_PREFIX + new LogTemplates(template, args));
        } else if (LogLevelEnum.ERROR.equals(logLevel)) {
            // Only the ERROR branch attaches the throwable, and the cloud path does not go through
            // LogThrowableSimplify.
            logger.error(LoggerUtil.CLOUD_UPLOAD_PREFIX + new LogTemplates(template, args), e);
        }
    }

    public static void info(Logger logger, String template) {
        logger.info(LoggerUtil.LOG_MSG_PLACEHOLDER, new LogTemplates(template));
    }

    public static void warn(Throwable e, Logger logger, String tmpl, Object... args) {
        Object simplify = LogThrowableSimplify.simplify(e);
        if (simplify == null) {
            return;
        }

        // Same filtering as error: null skips the log, a String replaces the stack trace.
        if (simplify instanceof String) {
            logger.warn(LoggerUtil.LOG_MSG_PLACEHOLDER,
                    new LogTemplates(tmpl, args, (String) simplify));
        } else {
            logger.warn(LoggerUtil.LOG_MSG_PLACEHOLDER,
                    new LogTemplates(tmpl, args), e);
        }
    }

    /**
     * The throwable is not forwarded to the hook, so this behaves like the debug method without
     * one.
     */
    public static void debug(Throwable e, Logger logger, String tmpl, Object... args) {
        try {
            IDebugger de = debug;
            if (de != null) {
                de.debug(tmpl, logger, args);
            }
        } catch (Throwable t) {
            logger.error("debug error:{}", new LogTemplates(tmpl, args), t);
        }
    }

    public static void error(Logger logger, String template, Object... args) {
        logger.error(LoggerUtil.LOG_MSG_PLACEHOLDER,
                new LogTemplates(template, args));
    }

    public static void error(Logger logger, String template) {
        logger.error(LoggerUtil.LOG_MSG_PLACEHOLDER,
                new LogTemplates(template));
    }
}
