/*
 * Keeps a growable row of counters: batchAdd adds each passed value into the counter at the same
 * index, and appendTo prints their sums joined by the delimiter. The counter array is held in an
 * AtomicReference and grown by compare-and-set instead of a lock. The string and long-array
 * setters throw, and getType reports 5.
 */
package com.taobao.eagleeye;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public class BatchStat implements StatEntry {
    public static final LongAdder[] EMPTY = new LongAdder[0];

    public AtomicReference<LongAdder[]> adders = new AtomicReference<LongAdder[]>(EMPTY);

    /** Adds value i into adder i, growing the adders by CAS. */
    public void batchAdd(long... values) {
        LongAdder[] current = adders.get();
        while (current.length < values.length) {
            LongAdder[] grown = Arrays.copyOf(current, values.length);
            for (int i = current.length; i < grown.length; ++i) {
                grown[i] = new LongAdder();
            }
            // A failed compare-and-set means another thread grew the array first, so re-read it
            // and loop until it is at least values.length long, keeping counters already created.
            current = adders.compareAndSet(current, grown) ? grown : adders.get();
        }
        for (int i = 0; i < values.length; ++i) {
            current[i].add(values[i]);
        }
    }

    @Override
    public void appendTo(final StringBuilder out, char delimiter) {
        final LongAdder[] adder = adders.get();
        final int len = adder.length;
        if (len > 0) {
            out.append(adder[0].sum());
            for (int i = 1; i < len; ++i) {
                out.append(delimiter).append(adder[i].sum());
            }
        }
    }

    @Override
    public void addStrings(String... value) {
        throw new IllegalStateException("已经调用 batchAdd() 的统计项不能再调用 strArray()");
    }

    @Override
    public void setLongs(long... value) {
        throw new IllegalStateException("已经调用 batchAdd() 的统计项不能再调用 arraySet()");
    }

    @Override
    public int getType() {
        return 5;
    }
}
