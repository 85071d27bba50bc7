/*
 * Writes log lines asynchronously: every level method posts its work to SingleThreadExecutor, and
 * the task then writes to SLF4J when a real logger was detected, or to standard output otherwise.
 * The static initializer posts the detection to the same executor, so isSlf4jValid starts false
 * and changes only after that task runs. The d, e and i overloads with needReport also send the
 * tag and message to XLogPointKt.xlogReport. sls builds a business point for SLog instead of a
 * text line.
 */
package com.ralrolia.saas.pos.appstore.sdk.log;

import alsc.saas.pos.android.pos.SLog;
import alsc.saas.pos.android.pos.enums.Usage;
import alsc.saas.pos.android.pos.utils.BizPoint;

import com.ralrolia.saas.pos.appstore.sdk.utils.SingleThreadExecutor;
import com.ralrolia.saas.pos.appstore.sdk.utils.XLogPointKt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.slf4j.helpers.NOPLogger;

public class LogUtil {

    /**
     * When true, each level method skips both SLF4J and standard output, while d, e and i still
     * report if asked.
     */
    private static boolean isTlogValid = false;
    /**
     * Written only by the posted detection task; true means LoggerFactory returned something other
     * than the no-op NOPLogger.
     */
    private static boolean isSlf4jValid = false;

    private static final String MODULE_NAME = "appstoreSdk";
    /**
     * Obtained when the class loads, but called only once detection has set isSlf4jValid.
     */
    private static final Logger logger = LoggerFactory.getLogger(MODULE_NAME);

    static {
        SingleThreadExecutor.post(() -> {
            try {
                Logger logger = LoggerFactory.getLogger("log");
                if (!(logger instanceof NOPLogger)) {
                    isSlf4jValid = true;
                }
            } catch (Throwable ignored) {
                isSlf4jValid = false;
            }
        });
    }

    public static void d(String tag, String message) {
        d(tag, message, false);
    }

    public static void e(String tag, String message) {
        e(tag, message, false);
    }

    public static void i(String tag, String message) {
        i(tag, message, false);
    }

    /**
     * Ignores both output flags and always goes to SLog with usage X, using the trace id as trace
     * and setting category, property and content from the arguments.
     */
    public static void sls(String trackId, String category, String property, String message) {
        SingleThreadExecutor.post(() -> SLog.info(new BizPoint(Usage.X)
                .setBizCategory(category)
                .setBizProperty(property)
                .setTraceId(trackId)
                .setContent(message)));
    }

    /**
     * Unlike d, e and i, the v and w methods have no report option and do nothing at all when
     * isTlogValid is true.
     */
    public static void v(String tag, String message) {
        SingleThreadExecutor.post(() -> {
            boolean postPro = isTlogValid;
            if (postPro) {
                return;
            }
            if (!isSlf4jValid) {
                System.out.println(tag + ":" + message);
            } else {
                // A throwing logger loses the line: there is no fallback to standard output.
                try {
                    logger.trace("[" + tag + "]" + message);
                } catch (Throwable ignored) {
                }
            }
        });
    }

    public static void w(String tag, String message) {
        SingleThreadExecutor.post(() -> {
            boolean postPro = isTlogValid;
            if (postPro) {
                return;
            }
            if (!isSlf4jValid) {
                System.out.println(tag + ":" + message);
            } else {
                try {
                    logger.warn("[" + tag + "]" + message);
                } catch (Throwable ignored) {
                }
            }
        });
    }

    /**
     * Output and reporting are independent. For example, d("Tag", "msg", true) with SLF4J detected
     * logs "[Tag]msg" at debug level and then reports the same pair. With isTlogValid true, only
     * the report runs.
     */
    public static void d(String tag, String message, boolean needReport) {
        SingleThreadExecutor.post(() -> {
            boolean postPro = isTlogValid;
            if (!postPro) {
                if (!isSlf4jValid) {
                    System.out.println(tag + ":" + message);
                } else {
                    try {
                        logger.debug("[" + tag + "]" + message);
                    } catch (Throwable ignored) {
                    }
                }
            }
            if (needReport) {
                try {
                    XLogPointKt.xlogReport(tag, message);
                } catch (Throwable ignored) {
                }
            }
        });
    }

    public static void e(String tag, String message, boolean needReport) {
        SingleThreadExecutor.post(() -> {
            boolean postPro = isTlogValid;
            if (!postPro) {
                if (!isSlf4jValid) {
                    System.out.println(tag + ":" + message);
                } else {
                    try {
                        logger.error("[" + tag + "]" + message);
                    } catch (Throwable ignored) {
                    }
                }
            }
            if (needReport) {
                try {
                    XLogPointKt.xlogReport(tag, message);
                } catch (Throwable ignored) {
                }
            }
        });
    }

    public static void i(String tag, String message, boolean needReport) {
        SingleThreadExecutor.post(() -> {
            boolean postPro = isTlogValid;
            if (!postPro) {
                if (!isSlf4jValid) {
                    System.out.println(tag + ":" + message);
                } else {
                    try {
                        logger.info("[" + tag + "]" + message);
                    } catch (Throwable ignored) {
                    }
                }
            }
            if (needReport) {
                try {
                    XLogPointKt.xlogReport(tag, message);
                } catch (Throwable ignored) {
                }
            }
        });
    }
}
