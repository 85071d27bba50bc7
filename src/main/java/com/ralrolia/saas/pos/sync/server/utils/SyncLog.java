/*
 * Logging facade that writes to an SLF4J logger named accs_log once a background check has found a
 * real binding, and to Android's Log otherwise. The check runs once, on a worker thread, when the
 * class is first loaded. Messages logged before the check finishes go to Log.
 */
package com.ralrolia.saas.pos.sync.server.utils;

import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.slf4j.helpers.NOPLogger;

public class SyncLog {

    private static String MODULE = "accs_log";
    private static String SEPARATOR = "#";
    private static Logger logger = LoggerFactory.getLogger(MODULE);
    /**
     * Volatile because the worker thread sets it while logging calls on other threads read it.
     */
    private static volatile boolean isSlf4jValid = false;

    /**
     * 异步判断 Slf4j 是否初始化成功
     */
    static {
        SyncThreadUtil.runOnWorkThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Logger logger = LoggerFactory.getLogger(MODULE);
                            // A NOPLogger means SLF4J has no binding and would drop every message,
                            // so in that case the flag stays false.
                            if (!(logger instanceof NOPLogger)) {
                                isSlf4jValid = true;
                            }
                        } catch (Exception e) {
                            isSlf4jValid = false;
                        }
                    }
                }
        );
    }

    public static void d(String tag, String msg) {
        if (isSlf4jValid) {
            // SLF4J output carries the tag inside the message as tag#msg. The Log fallback puts it
            // in the tag instead, as accs_log#tag.
            logger.debug(tag + SEPARATOR + msg);
        } else {
            Log.d(MODULE + SEPARATOR + tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isSlf4jValid) {
            logger.error(tag + SEPARATOR + msg);
        } else {
            Log.e(MODULE + SEPARATOR + tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isSlf4jValid) {
            logger.info(tag + SEPARATOR + msg);
        } else {
            Log.i(MODULE + SEPARATOR + tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isSlf4jValid) {
            // Verbose messages go to SLF4J at debug level.
            logger.debug(tag + SEPARATOR + msg);
        } else {
            Log.v(MODULE + SEPARATOR + tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isSlf4jValid) {
            logger.warn(tag + SEPARATOR + msg);
        } else {
            Log.w(MODULE + SEPARATOR + tag, msg);
        }
    }
}
