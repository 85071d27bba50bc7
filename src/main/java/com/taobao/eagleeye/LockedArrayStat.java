/*
 * Holds one row of long values that setLongs overwrites and appendTo prints, both under one
 * ReentrantLock so a printed row never mixes two writes; addStrings throws and getType reports 3.
 */
package com.taobao.eagleeye;

import java.util.concurrent.locks.ReentrantLock;

public class LockedArrayStat implements StatEntry {
    public static final long[] EMPTY = new long[0];

    public ReentrantLock lock = new ReentrantLock();
    public long[] values = EMPTY;

    @Override
    public void appendTo(StringBuilder out, char delimiter) {
        lock.lock();
        try {
            final int len = values.length;
            if (len > 0) {
                out.append(values[0]);
                for (int i = 1; i < len; ++i) {
                    out.append(delimiter).append(values[i]);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void setLongs(long... value) {
        lock.lock();
        try {
            // The stored array is reused when lengths match and replaced when they differ; values
            // are copied in, so later changes to the caller's array do not show up here.
            long[] copy = values;
            final int len = value.length;
            if (copy.length != len) {
                copy = new long[len];
                values = copy;
            }
            for (int i = 0; i < len; ++i) {
                copy[i] = value[i];
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void addStrings(String... value) {
        throw new IllegalStateException("已经调用 arrayAdd/Set() 的统计项不能再调用 strArray()");
    }

    @Override
    public int getType() {
        return 3;
    }

}
