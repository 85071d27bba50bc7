/*
 * A static facade that writes tagged messages through slf4j when a real binding is present, or to
 * standard output otherwise. The choice is made once, when the class loads. Each level method then
 * checks the stored flags on every call.
 */
package com.ralrolia.saas.pos.log.api.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.slf4j.helpers.NOPLogger;

public class Log {

    private static boolean isTlogValid = false;
    private static boolean isSlf4jValid = false;

    static {
        try {
            Class.forName("com.taobao.tao.log.TLog");
            isTlogValid = false;
        } catch (ClassNotFoundException e) {
            isTlogValid = false;
        }

        // With no slf4j binding on the classpath, LoggerFactory hands out a NOPLogger that
        // discards everything. The instanceof check detects that case, and any exception during
        // lookup also leaves the standard output path.
        try {
            Logger slf4jDefaultLogger = LoggerFactory.getLogger("log");
            if (!(slf4jDefaultLogger instanceof NOPLogger)) {
                isSlf4jValid = true;
            }
        } catch (Exception e) {
            isSlf4jValid = false;
        }
    }

    public static void d(String tag,String message){
        if(!isTlogValid){
            if (isSlf4jValid) {
                // A logger is looked up by tag on each call, so the tag doubles as the slf4j
                // logger name that configuration filters on.
                LoggerFactory.getLogger(tag).debug(message);
            } else {
                // The fallback ignores level, so every call prints as tag:message, for example
                // "Net:timeout" for tag "Net".
                System.out.println(tag + ":" + message);
            }
        }
    }

    public static void e(String tag,String message){
        if(!isTlogValid){
            if (isSlf4jValid) {
                LoggerFactory.getLogger(tag).error(message);
            } else {
                System.out.println(tag + ":" + message);
            }
        }
    }

    public static void i(String tag,String message){
        if(!isTlogValid){
            if (isSlf4jValid) {
                LoggerFactory.getLogger(tag).info(message);
            } else {
                System.out.println(tag + ":" + message);
            }
        }
    }

    public static void v(String tag,String message){
        if(!isTlogValid){
            if (isSlf4jValid) {
                LoggerFactory.getLogger(tag).info(message);
            } else {
                System.out.println(tag + ":" + message);
            }
        }
    }

    public static void w(String tag,String message){
        if(!isTlogValid){
            if (isSlf4jValid) {
                LoggerFactory.getLogger(tag).warn(message);
            } else {
                System.out.println(tag + ":" + message);
            }
        }
    }

    public static void sls(Logger logger,String message){
    }
}
