/*
 * Holds the statistic entries collected for one time window of a metric, keyed by StatKeys, in a
 * concurrent map checked against the metric's maximum entry count. getOrCreate is the write path:
 * it finds or adds an entry, and when the window is full it either hands back a throwaway entry or
 * drains the current entries into a separate window passed to StatLoggerRegistry.send, then starts
 * over with the new key.
 */
package com.taobao.eagleeye;

import java.util.HashMap;
import org.jctools.maps.NonBlockingHashMap;
import java.util.Map;
import java.util.Set;

public final class StatWindow {

    public final MetricBuilder config;
    public final long bound;
    public final long timestamp;
    public final Map<StatKeys, StatEntry> entries;

    public StatWindow(MetricBuilder config, int maxEntries, long bound, long timestamp) {
        // Initial capacity is the smaller of the requested size and the configured maximum.
        this(config, bound, timestamp, new NonBlockingHashMap<StatKeys, StatEntry>(Math.min(maxEntries, config.getMaxEntryCount())));
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int size() {
        return entries.size();
    }

    public StatEntry getOrCreate(StatKeys key, StatEntryFuncFactory factory) {
        StatEntry entry = entries.get(key);
        if (entry == null) {
            if (entries.size() < config.getMaxEntryCount()) {
                entry = factory.create();
                // The cast requires the map to be a NonBlockingHashMap, as the first constructor
                // makes it; if another thread added the key first, its entry is returned and this
                // new one is discarded.
                StatEntry preEntry = ((NonBlockingHashMap<StatKeys, StatEntry>) entries).putIfAbsent(key, entry);

                if (preEntry != null) {
                    return preEntry;
                }
            } else if (config.isDropOnFull()) {
                // The dummy entry is never stored, so anything recorded into it is left out of the
                // window.
                entry = StatEntryFuncFactory.DUMMY.create();
            } else {
                //完成当前数据收集，发送数据
                final Map<StatKeys, StatEntry> newSent = new HashMap<StatKeys, StatEntry>();
                // Keys are removed one at a time and kept only when this thread got the value, so
                // entries move to the sent window rather than being copied; the sent window keeps
                // this window's bound and timestamp.
                for (StatKeys k : entries.keySet()) {
                    StatEntry v = entries.remove(k);
                    if (v != null) {
                        newSent.put(k, v);
                    }
                }
                entry = factory.create();
                entries.put(key, entry);
                StatLoggerRegistry.send(new StatWindow(config, bound, timestamp, newSent));
            }
        }
        return entry;
    }

    public Set<Map.Entry<StatKeys, StatEntry>> getEntries() {
        return entries.entrySet();
    }

    public MetricBuilder getConfig() {
        return config;
    }

    public long getBound() {
        return bound;
    }

    /**
     * Wraps the given map directly; the drained window built through this constructor holds a
     * plain HashMap.
     */
    public StatWindow(MetricBuilder config, long bound, long timestamp, Map<StatKeys, StatEntry> entries) {
        this.config = config;
        this.bound = bound;
        this.timestamp = timestamp;
        this.entries = entries;
    }
}
