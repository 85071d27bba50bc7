/*
 * Keeps one TraceLogger per builder name in a concurrent map. A miss is rechecked under a
 * class-wide lock before creating, so concurrent first calls build only one logger. Later builders
 * with the same name get the existing logger, and their options are ignored.
 */
package com.taobao.eagleeye;

import java.util.Collections;
import org.jctools.maps.NonBlockingHashMap;
import java.util.Map;

public class TraceLoggerRegistry {

    public static final Map<String, TraceLogger> loggers = new NonBlockingHashMap<String, TraceLogger>();

    public static TraceLogger getOrCreateLogger(TraceLoggerBuilder builder) {
        final String name = builder.getName();
        TraceLogger trace = loggers.get(name);
        if (trace == null) {
            synchronized (TraceLoggerRegistry.class) {
                trace = loggers.get(name);
                if (trace == null) {
                    trace = builder.create();
                    loggers.put(name, trace);
                    EagleEye.selfLog("[INFO] created traceLogger[" + trace.getName() + "]: " + trace.getHandler());
                }
            }
        }
        return trace;
    }

    public static Map<String, TraceLogger> getLoggers() {
        // Callers get a read-only view of the live map.
        return Collections.unmodifiableMap(loggers);
    }
}
