/*
 * Routes tagged log messages to SLF4J when a real binding is present, and otherwise prints them to
 * standard output as "tag:msg". The static initializer probes the environment once and stores the
 * result in the flags, which every level method reads on each call.
 */
package com.ralrolia.device.base.httpdns.log;

import org.slf4j.LoggerFactory;

import org.slf4j.helpers.NOPLogger;

public class Log {

    private static String module = "saas-gw-rpc";

    private static boolean isTlogValid;
    private static boolean isSlf4jValid;

    static {
        try {
            Class.forName("com.taobao.tao.log.TLog");
            isTlogValid=false;
        } catch (ClassNotFoundException ignore) {
            isTlogValid=false;
        }

        try {
            org.slf4j.Logger logger = LoggerFactory.getLogger("log");
            // SLF4J hands back a NOPLogger when no binding is found, and that logger drops every
            // message, so only a real logger switches on the SLF4J path.
            if(!(logger instanceof NOPLogger)) {
                isSlf4jValid = true;
            }
        } catch (Exception e) {
            isSlf4jValid = false;
        }
    }

    public static void d(String tag, String msg) {
        if(!isTlogValid) {
            if(isSlf4jValid) {
                // The logger is looked up by tag on every call, so each tag maps to its own SLF4J
                // logger name.
                org.slf4j.Logger logger = LoggerFactory.getLogger(tag);
                logger.debug(msg);
            } else {
                System.out.println(tag + ":" + msg);
            }
        }
    }

    public static void e(String tag, String msg, Throwable e) {
        if(!isTlogValid) {
            if(isSlf4jValid) {
                org.slf4j.Logger logger = LoggerFactory.getLogger(tag);
                logger.error(msg, e);
            } else {
                // On the fallback path the throwable is not printed, only the tag and message.
                System.out.println(tag + ":" + msg);
            }
        }
    }

    public static void i(String tag, String msg) {
        if(!isTlogValid) {
            if(isSlf4jValid) {
                org.slf4j.Logger logger = LoggerFactory.getLogger(tag);
                logger.info(msg);
            } else {
                System.out.println(tag + ":" + msg);
            }
        }
    }

    public static void v(String tag, String msg) {
        if(!isTlogValid) {
            if(isSlf4jValid) {
                org.slf4j.Logger logger = LoggerFactory.getLogger(tag);
                // Verbose messages are logged at info level.
                logger.info(msg);
            } else {
                System.out.println(tag + ":" + msg);
            }
        }
    }

    public static void w(String tag, String msg) {
        if(!isTlogValid) {
            if(isSlf4jValid) {
                org.slf4j.Logger logger = LoggerFactory.getLogger(tag);
                logger.warn(msg);
            } else {
                System.out.println(tag + ":" + msg);
            }
        }
    }
}
