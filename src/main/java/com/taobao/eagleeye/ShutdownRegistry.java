/*
 * Runs one JVM shutdown hook, installed when this class first initializes, that flushes then
 * closes every sink registered so far.
 */
package com.taobao.eagleeye;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Flushes and closes the registered sinks when the JVM exits.
 */
public final class ShutdownRegistry {
    /**
     * Copy-on-write lets the hook iterate while other threads still register.
     */
    public static final List<LogSink> sinks = new CopyOnWriteArrayList<LogSink>();

    static {
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                // Flush precedes close for each sink; a sink registered twice is flushed and
                // closed twice.
                for (LogSink sink : sinks) {
                    sink.flush();
                    sink.close();
                }
            }
        }, "EagleEye-Shutdown"));
    }

    public static void register(LogSink sink) {
        sinks.add(sink);
    }
}
