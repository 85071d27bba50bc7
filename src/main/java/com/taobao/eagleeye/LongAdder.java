/*
 * Keeps a long counter spread over a base field and per-thread cells so concurrent adds rarely
 * collide: add writes to the base or the calling thread's cell, while sum, sumThenReset and the
 * Number conversions fold base and cells together. Serialization stores only the folded total.
 */
package com.taobao.eagleeye;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

final class LongAdder extends Striped64 {

	private static final long serialVersionUID = 7249069246863182397L;

	public LongAdder() {}

	/**
	 * Rebuilds an adder whose whole value sits in base, with cells dropped and busy cleared,
	 * matching the single long that writeObject writes.
	 */
	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
		s.defaultReadObject();
		busy = 0;
		cells = null;
		base = s.readLong();
	}

	private void writeObject(ObjectOutputStream s) throws IOException {
		s.defaultWriteObject();
		s.writeLong(sum());
	}

	public void add(long x) {
		Cell[] as;
		long b;
		long v;
		int m;
		Cell a;
		// Try the base first while no cells exist, then the thread's cell, else fall back to retryUpdate
		if ((as = cells) != null || !casBase(b = base, b + x)) {
			boolean uncontended = true;
			HashCode tem = threadHashCode.get();
			// The cell is picked by masking the thread's probe with length-1; a missing cell or a
			// failed cell CAS goes to retryUpdate, with uncontended false only when that CAS
			// failed.
			if (as == null || (m = as.length - 1) < 0 || (a = as[m & tem.probe]) == null || !(uncontended = a.cas(
					v = a.value, v + x))) retryUpdate(x, tem, uncontended);
		}
	}

	public void decrement() {
		add(-1L);
	}

	@Override
	public double doubleValue() {
		return (double) sum();
	}

	@Override
	public float floatValue() {
		return (float) sum();
	}

	public void increment() {
		add(1L);
	}

	@Override
	public int intValue() {
		return (int) sum();
	}

	@Override
	public long longValue() {
		return sum();
	}

	public void reset() {
		internalReset(0L);
	}

	/**
	 * Reads base and then each cell without locking, so adds that race with the loop may or may
	 * not be counted.
	 */
	public long sum() {
		long sum = base;
		Cell[] as = cells;
		if (as != null) {
			for (Cell a : as)
				if (a != null) sum += a.value;
		}
		return sum;
	}

	public long sumThenReset() {
		long sum = base;
		Cell[] as = cells;
		base = 0L;
		if (as != null) {
			for (Cell a : as) {
				if (a != null) {
					sum += a.value;
					a.value = 0L;
				}
			}
		}
		return sum;
	}

	@Override
	public String toString() {
		return Long.toString(sum());
	}

	@Override
	public final long fn(long v, long x) {
		return v + x;
	}
}
