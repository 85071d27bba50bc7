/*
 * Routes LAN log lines either to an SLF4J logger named "Lan" or, when no SLF4J binding is found,
 * to standard output. A static probe picks the route once at class load. Every call checks the
 * public switch openLanLog before formatting anything. Each level method joins tag and message as
 * "tag: msg", and the console form adds a "Lan#" prefix. Any failure while logging is swallowed,
 * so callers never see an exception from here.
 */
package com.ralrolia.saas.pos.lan.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.slf4j.helpers.NOPLogger;

public class LanLogUtil {

    private static final Logger logger       = LoggerFactory.getLogger("Lan");
    private static       String MODULE       = "Lan";
    private static       String SPLITOR      = ": ";
    private static       String SEPARATOR    = "#";
    private static       boolean isSlf4jValid = false;
    /**
     * Public and mutable; when false, every method returns at once, including the console
     * fallback.
     */
    public static Boolean openLanLog = true; // 用于开关Lan日志

    static {
        try {
            // SLF4J returns a NOPLogger when no binding is on the classpath, so output would be
            // discarded; in that case the flag stays false and the console is used.
            Logger log = LoggerFactory.getLogger("log");
            if (!(log instanceof NOPLogger)) {
                isSlf4jValid = true;
            }
        } catch (Throwable e) {
            isSlf4jValid = false;
        }
    }

    public static void debug(String tag, String msg) {
        if (!openLanLog) {
            return;
        }
        try {
            if (isSlf4jValid) {
                logger.debug(tag + SPLITOR + msg);
            } else {
                // Example: tag "Client" and msg "up" print "Lan#Client: up". The console path
                // ignores the level, so debug and error output look alike here.
                System.out.println(MODULE + SEPARATOR + tag + SPLITOR + msg);
            }
        } catch (Throwable t) {
            // do nothing
        }
    }

    public static void error(String tag, String msg) {
        if (!openLanLog) {
            return;
        }
        try {
            if (isSlf4jValid) {
                logger.error(tag + SPLITOR + msg);
            } else {
                System.out.println(MODULE + SEPARATOR + tag + SPLITOR + msg);
            }
        } catch (Throwable t) {
            // do nothing
        }
    }

    public static void info(String tag, String msg) {
        if (!openLanLog) {
            return;
        }
        try {
            if (isSlf4jValid) {
                logger.info(tag + SPLITOR + msg);
            } else {
                System.out.println(MODULE + SEPARATOR + tag + SPLITOR + msg);
            }
        } catch (Throwable t) {
            // do nothing
        }
    }

    public static void warn(String tag, String msg) {
        if (!openLanLog) {
            return;
        }
        try {
            if (isSlf4jValid) {
                logger.warn(tag + SPLITOR + msg);
            } else {
                System.out.println(MODULE + SEPARATOR + tag + SPLITOR + msg);
            }
        } catch (Throwable t) {
            // do nothing
        }
    }

    public static void error(String tag, String msg, Throwable e) {
        if (!openLanLog) {
            return;
        }
        try {
            // SLF4J receives the throwable directly. The console path prints the throwable's
            // message and stack trace only when one is given, so a null e logs just the text.
            if (isSlf4jValid) {
                logger.error(tag + SPLITOR + msg,e);
            } else {
                System.out.println(MODULE + SEPARATOR + tag + SPLITOR + msg);
                if (e != null) {
                    System.out.println(MODULE + SEPARATOR + tag + ":" + e.getMessage());
                    e.printStackTrace();
                }
            }
        } catch (Throwable t) {
            // do nothing
        }
    }
}
