/*
 * Keeps at most one MetricBuilder per name and drives their window rotation. A single daemon
 * thread calls getStatData on every registered logger each second, which swaps out ended windows
 * and sends them. send formats each entry of a window as one line, a timestamp then keys then
 * values, writes it to the logger's handler and flushes once per window.
 */
package com.taobao.eagleeye;

import java.util.Collections;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The stat loggers by name, and a daemon that sends their ended windows each second.
 */
public final class StatLoggerRegistry {
    public static final Map<String, MetricBuilder> statLoggers = new ConcurrentHashMap<String, MetricBuilder>();
    /**
     * Daemon thread, so this sender never keeps the JVM alive.
     */
    public static final ScheduledThreadPoolExecutor sender =
            new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("EagleEye-StatLogger-sender", true));

    static {
        // Without this tick, a window whose logger sees no traffic after its bound would never be
        // written; with it, output lags the bound by up to about a second.
        sender.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                for (MetricBuilder logger : statLoggers.values()) {
                    try {
                        logger.getStatData();
                    } catch (Throwable t) {
                        EagleEye.selfLogThrowable("[WARN] fail to send stat of " + logger.getName(), t);
                    }
                }
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    /** One logger per name: a builder whose name is registered gets the registered logger. */
    public static synchronized MetricBuilder register(StatisticsBuilder builder) {
        MetricBuilder logger = statLoggers.get(builder.getName());
        if (logger == null) {
            logger = builder.build();
            statLoggers.put(builder.getName(), logger);
            EagleEye.selfLog("[INFO] created statLogger[" + logger.getName() + "]: " + logger.getHandler().getLocation());
        }
        return logger;
    }

    public static Map<String, MetricBuilder> getStatLoggers() {
        // A read-only view of the live map, not a snapshot.
        return Collections.unmodifiableMap(statLoggers);
    }

    /** Writes a line per entry: window time, keys, values. */
    public static void send(StatWindow window) {
        MetricBuilder config = window.getConfig();
        HeaderWriter time = new HeaderWriter();
        StringBuilder sb = new StringBuilder(256);
        for (Entry<StatKeys, StatEntry> entry : window.getEntries()) {
            // One builder is reused across entries and cleared before each line.
            sb.setLength(0);
            time.formatTo(window.getTimestamp(), sb);
            sb.append(config.getKeyDelimiter());
            entry.getKey().appendKeys(sb, config.getEntryDelimiter());
            sb.append(config.getKeyDelimiter());
            entry.getValue().appendTo(sb, config.getValueDelimiter());
            config.getHandler().write(sb.append("\r\n").toString());
        }
        // One flush per window rather than per line.
        config.getHandler().flush();
    }
}
