/*
 * Routes tagged log messages to slf4j when a real binding is present, and to standard output
 * otherwise. A static initializer checks once whether LoggerFactory returns a no-op logger. Every
 * method branches on that cached flag, so the choice holds for the life of the class. Fallback
 * output is printed as "tag:msg" at every level.
 */
package com.ralrolia.saas.pos.message.push.utils;

import org.slf4j.LoggerFactory;

import org.slf4j.helpers.NOPLogger;

/**
 * Logs through the slf4j logger when one is bound, otherwise falls back to System.out.
 */
public class PushLogger {

    /**
     * Set only by the static block, and stays false if the probe logger is a NOPLogger or the
     * probe throws an Exception.
     */
    private static boolean isSlf4jValid;

    static {
        try {
            // slf4j hands out a NOPLogger when no binding is found, which would silently discard
            // every message.
            if (!(LoggerFactory.getLogger("log") instanceof NOPLogger)) {
                isSlf4jValid = true;
            }
        } catch (Exception e) {
            isSlf4jValid = false;
        }
    }

    public static void d(String tag, String msg) {
        if (isSlf4jValid) {
            LoggerFactory.getLogger(tag).debug(msg);
        } else {
            System.out.println(tag + ":" + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isSlf4jValid) {
            LoggerFactory.getLogger(tag).error(msg);
        } else {
            System.out.println(tag + ":" + msg);
        }
    }

    public static void info(String tag, String msg) {
        if (isSlf4jValid) {
            LoggerFactory.getLogger(tag).info(msg);
        } else {
            System.out.println(tag + ":" + msg);
        }
    }

    /**
     * Verbose messages are written at slf4j's info level, the same as info().
     */
    public static void v(String tag, String msg) {
        if (isSlf4jValid) {
            LoggerFactory.getLogger(tag).info(msg);
        } else {
            System.out.println(tag + ":" + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isSlf4jValid) {
            LoggerFactory.getLogger(tag).warn(msg);
        } else {
            System.out.println(tag + ":" + msg);
        }
    }

}
