/*
 * Groups stat entries into fixed windows of intervalMillis and rotates them on access. getStatData
 * returns the live window or, once now reaches its bound, swaps in a new window aligned to a
 * multiple of the interval and hands the ended one to StatLoggerRegistry.send, which writes to the
 * handler with the three delimiters. Callers and the registry's daemon both call getStatData, so
 * the swap is a lock-free compare-and-set on the shared window reference.
 */
package com.taobao.eagleeye;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A stat logger: collects entries by keys in windows of intervalMillis and writes each ended
 * window to its sink through {@link StatLoggerRegistry#send(StatWindow)}.
 */
public final class MetricBuilder {
    public final String name;
    public final LogSink handler;
    public final long interval;
    public final int maxEntryCount;
    public final boolean dropOnFull;
    public final char keyDelimiter;
    public final char entryDelimiter;
    public final char valueDelimiter;
    /**
     * Null until the first getStatData; afterwards it always holds the live window.
     */
    public final AtomicReference<StatWindow> window = new AtomicReference<StatWindow>();

    public MetricBuilder(String name, LogSink handler, long intervalMillis, int maxEntryCount, boolean dropOnFull,
            char keyDelimiter, char entryDelimiter, char valueDelimiter) {
        this.name = name;
        this.handler = handler;
        this.interval = intervalMillis;
        this.maxEntryCount = maxEntryCount;
        this.dropOnFull = dropOnFull;
        this.keyDelimiter = keyDelimiter;
        this.entryDelimiter = entryDelimiter;
        this.valueDelimiter = valueDelimiter;
    }

    /**
     * Creates a fresh key triple each call; the entry is looked up in the window by these keys.
     */
    public StatKeys stat(String key1, String key2, String key3) {
        return new StatKeys(this, key1, key2, key3);
    }

    /**
     * The current window. A window past its bound is sent and a new one, aligned to the
     * interval, takes its place.
     */
    public StatWindow getStatData() {
        // The interval must be positive; zero makes now % interval throw ArithmeticException.
        long now = System.currentTimeMillis();
        while (true) {
            StatWindow current = window.get();
            if (current != null && now < current.getBound()) {
                return current;
            }
            // Alignment example: interval 60000 and now 125000 give start 120000 and bound 180000,
            // so every window covers a whole interval.
            long start = now - now % interval;
            StatWindow next = new StatWindow(this, 16, start + interval, start);
            // Only the thread that wins the swap sends the old window, so an ended window is
            // written at most once; losers loop, reread and usually return the winner's window.
            if (window.compareAndSet(current, next)) {
                // Empty windows are dropped rather than written. Sending runs on whichever thread
                // won, a logging caller or the sender daemon.
                if (current != null && current.size() > 0) {
                    StatLoggerRegistry.send(current);
                }
                return next;
            }
        }
    }

    public String getName() {
        return name;
    }

    public LogSink getHandler() {
        return handler;
    }

    public long getInterval() {
        return interval;
    }

    public int getMaxEntryCount() {
        return maxEntryCount;
    }

    public boolean isDropOnFull() {
        return dropOnFull;
    }

    public char getKeyDelimiter() {
        return keyDelimiter;
    }

    public char getEntryDelimiter() {
        return entryDelimiter;
    }

    public char getValueDelimiter() {
        return valueDelimiter;
    }
}
