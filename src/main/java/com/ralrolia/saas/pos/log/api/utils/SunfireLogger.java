/*
 * Deprecated string-only logger that writes "sls::" plus the message, at the level matching the
 * method, to the slf4j logger named "sunfire". The prefix is the same as the SLS logger's, so only
 * the logger name tells these lines apart.
 */
package com.ralrolia.saas.pos.log.api.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class SunfireLogger {
    public static void debug(String message) {
        getLogger().debug("sls::" + message);
    }

    public static void error(String message) {
        getLogger().error("sls::" + message);
    }

    /**
     * Looked up on every call; "sunfire" differs from the "SUNFIRE_LOG" name used by the logger
     * package's SunfireLogger.
     */
    private static Logger getLogger() {
        return LoggerFactory.getLogger("sunfire");
    }

    public static void info(String message) {
        getLogger().info("sls::" + message);
    }

    public static void trace(String message) {
        getLogger().trace("sls::" + message);
    }

    public static void warn(String message) {
        getLogger().warn("sls::" + message);
    }
}
