/*
 * Deprecated string-only logger that prefixes each message with "sls::" and writes it, at the
 * level matching the method, to the slf4j logger named "sls". There is no formatting, trace id or
 * device data.
 */
package com.ralrolia.saas.pos.log.api.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class SlsLogger {
    public static void debug(String message) {
        getLogger().debug("sls::" + message);
    }

    public static void error(String message) {
        getLogger().error("sls::" + message);
    }

    /**
     * The name "sls" differs from the "SLS_LOG" used by the logger package's SlsLogger, so
     * configuration for one does not cover the other.
     */
    private static Logger getLogger() {
        return LoggerFactory.getLogger("sls");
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
