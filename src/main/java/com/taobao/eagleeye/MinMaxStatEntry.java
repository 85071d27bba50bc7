/*
 * Tracks the smallest and largest value recorded, written as min, delimiter, max.
 */
package com.taobao.eagleeye;

/**
 * Smallest and largest value recorded.
 */
public class MinMaxStatEntry implements StatEntry {
    /**
     * Sentinels: before any value, appendTo prints Long.MAX_VALUE then Long.MIN_VALUE.
     */
    public long min = Long.MAX_VALUE;
    public long max = Long.MIN_VALUE;

    /**
     * Synchronized so a reader never sees a min and max from different updates.
     */
    @Override
    public synchronized void setLongs(long... value) {
        for (long v : value) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
    }

    @Override
    public synchronized void appendTo(StringBuilder out, char delimiter) {
        out.append(min).append(delimiter).append(max);
    }

    @Override
    public void addStrings(String... value) {
        throw new IllegalStateException("最值统计项不能再调用 strArray()");
    }

    @Override
    public int getType() {
        return 4;
    }
}
