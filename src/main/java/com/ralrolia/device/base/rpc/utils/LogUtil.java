/*
 * Routes tagged log messages to slf4j when a real binding is found, and otherwise prints them to
 * standard output as "tag:message". The static block sets both flags once, at class load, and
 * every method then only reads them. isTlogValid is left false whichever way the class lookup
 * goes, so each method reaches the slf4j-or-console branch.
 */
package com.ralrolia.device.base.rpc.utils;

import org.slf4j.LoggerFactory;

import org.slf4j.helpers.NOPLogger;

/**
 * 日志框架管理
 */
public class LogUtil {

    private static String module = "saas-gw-rpc";
    private static boolean isTlogValid = false;
    private static boolean isSlf4jValid = false;

    static {
        try {
            Class.forName("com.taobao.tao.log.TLog");
            isTlogValid = false;
        }catch (ClassNotFoundException e) {
            isTlogValid = false;
        }

        try {
            // slf4j returns a NOPLogger when no logging binding is on the classpath, so that case
            // counts as unavailable and output falls back to the console.
            if (LoggerFactory.getLogger("log") instanceof NOPLogger) {
                isSlf4jValid = false;
            } else {
                isSlf4jValid = true;
            }
        } catch (Exception e) {
            isSlf4jValid = false;
        }
    }

    public static void d(String tag, String message) {
        if (!isTlogValid) {
            if (isSlf4jValid) {
                LoggerFactory.getLogger(tag).debug(message);
            } else {
                // Without slf4j, debug messages are printed too, because console output has no
                // level filtering.
                System.out.println(tag + ":" + message);
            }
        }
    }

    public static void e(String tag, String message) {
        if (!isTlogValid) {
            if (isSlf4jValid) {
                LoggerFactory.getLogger(tag).error(message);
            } else {
                System.out.println(tag + ":" + message);
            }
        }
    }

    public static void i(String tag, String message) {
        if (!isTlogValid) {
            if (isSlf4jValid) {
                LoggerFactory.getLogger(tag).info(message);
            } else {
                System.out.println(tag + ":" + message);
            }
        }
    }

    /**
     * Verbose messages are written at info level, not debug, when slf4j is used.
     */
    public static void v(String tag, String message) {
        if (!isTlogValid) {
            if (isSlf4jValid) {
                LoggerFactory.getLogger(tag).info(message);
            } else {
                System.out.println(tag + ":" + message);
            }
        }
    }

    public static void w(String tag, String message) {
        if (!isTlogValid) {
            if (isSlf4jValid) {
                LoggerFactory.getLogger(tag).warn(message);
            } else {
                System.out.println(tag + ":" + message);
            }
        }
    }

}
