/*
 * A striped long accumulator for heavy contention. Updates first try the shared base; retryUpdate
 * then spreads contended threads over a lazily created, power-of-two table of cells chosen by a
 * per-thread probe, growing the table up to the CPU count and rehashing the probe after
 * collisions. Table creation and growth are guarded by a spin flag set by compare-and-set, while
 * cell values change by their own compare-and-set. Subclasses pick the combining function fn and
 * read the total by folding the base and cells.
 */
package com.taobao.eagleeye;

import java.util.Arrays;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;

/**
 * A base value plus a table of cells that contended threads update apart; the value is the base
 * combined with every cell by {@link #fn(long, long)}.
 */
abstract class Striped64 extends Number {
    private static final long serialVersionUID = 1L;

    /**
     * Caps table growth; more cells than CPUs would not cut contention further.
     */
    static final int NCPU = Runtime.getRuntime().availableProcessors();
    static final AtomicLongFieldUpdater<Striped64> BASE = AtomicLongFieldUpdater.newUpdater(Striped64.class, "base");
    static final AtomicIntegerFieldUpdater<Striped64> BUSY = AtomicIntegerFieldUpdater.newUpdater(Striped64.class, "busy");

    /** A thread's probe into the cell table, moved on after a collision. */
    static final class HashCode {
        /**
         * OR-ing 1 keeps the probe nonzero; the xorshift rehash maps zero to zero forever.
         */
        int probe = ThreadLocalRandom.current().nextInt() | 1;
    }

    static final ThreadLocal<HashCode> threadHashCode = ThreadLocal.withInitial(HashCode::new);

    static final class Cell {
        static final AtomicLongFieldUpdater<Cell> VALUE = AtomicLongFieldUpdater.newUpdater(Cell.class, "value");
        volatile long value;

        Cell(long value) {
            this.value = value;
        }

        boolean cas(long expected, long next) {
            return VALUE.compareAndSet(this, expected, next);
        }
    }

    /**
     * Length is always a power of two, starting at 2 and doubling, so (length - 1) & h picks a
     * slot.
     */
    transient volatile Cell[] cells;
    transient volatile long base;
    /** 1 while a thread creates or grows the cell table. */
    transient volatile int busy;

    /**
     * Combines a current value v with an update x, e.g. v + x for a sum.
     */
    abstract long fn(long v, long x);

    final boolean casBase(long expected, long next) {
        return BASE.compareAndSet(this, expected, next);
    }

    /** Adds x when the fast path failed: fills an empty cell, retries its cell or grows the table. */
    final void retryUpdate(long x, HashCode hc, boolean wasUncontended) {
        int h = hc.probe;
        while (true) {
            Cell[] as = cells;
            long v;
            if (as != null && as.length > 0) {
                // Masking with length - 1 works only because the length is a power of two; a table
                // of 4 uses h's low 2 bits.
                Cell a = as[(as.length - 1) & h];
                if (a == null) {
                    // The busy flag acts as a spin lock; a slot is filled only by the holder.
                    if (busy == 0 && BUSY.compareAndSet(this, 0, 1)) {
                        try {
                            // Rechecks the slot under the flag, as another thread may have filled
                            // it since the unlocked read.
                            Cell[] rs = cells;
                            int j = (rs.length - 1) & h;
                            if (rs[j] == null) {
                                rs[j] = new Cell(x);
                                return;
                            }
                        } finally {
                            busy = 0;
                        }
                    }
                    // Loops without changing the probe, so the same slot is tried again.
                    continue;
                } else if (!wasUncontended) {
                    wasUncontended = true;
                } else if (a.cas(v = a.value, fn(v, x))) {
                    return;
                } else if (as.length < NCPU && busy == 0 && BUSY.compareAndSet(this, 0, 1)) {
                    try {
                        // Grows only if no other thread replaced the table meanwhile; copyOf keeps
                        // existing cells in their slots.
                        if (cells == as) {
                            cells = Arrays.copyOf(as, as.length << 1);
                        }
                    } finally {
                        busy = 0;
                    }
                    continue;
                }
                // Xorshift with shifts 13, 17 and 5 moves the thread to another slot after a
                // collision; saving it in hc makes the move stick for later updates.
                h ^= h << 13;
                h ^= h >>> 17;
                h ^= h << 5;
                hc.probe = h;
            } else if (busy == 0 && cells == as && BUSY.compareAndSet(this, 0, 1)) {
                try {
                    if (cells == as) {
                        // The first table has 2 cells; the update goes into the one picked by the
                        // probe's low bit.
                        Cell[] rs = new Cell[2];
                        rs[h & 1] = new Cell(x);
                        cells = rs;
                        return;
                    }
                } finally {
                    busy = 0;
                }
            } else if (casBase(v = base, fn(v, x))) {
                return;
            }
        }
    }

    /**
     * Sets the base and every existing cell to initial; the folded value then depends on fn, e.g.
     * a sum reset with 0 reads 0.
     */
    final void internalReset(long initial) {
        Cell[] as = cells;
        base = initial;
        if (as != null) {
            for (Cell a : as) {
                if (a != null) {
                    a.value = initial;
                }
            }
        }
    }
}
