/*
 * Holds two counters, a count and a sum, that callers add to through the public fields. appendTo
 * writes them as count, delimiter, sum; the string and long-array setters throw, and getType
 * reports 1.
 */
package com.taobao.eagleeye;

public class CountAndSumStat implements StatEntry {
    public LongAdder count = new LongAdder();
    public LongAdder sum = new LongAdder();

    @Override
    public void appendTo(StringBuilder out, char delimiter) {
        out.append(count.sum()).append(delimiter).append(sum.sum());
    }

    @Override
    public void addStrings(String... value) {
        throw new IllegalStateException("已经调用 countAndSum() 的统计项不能再调用 strArray()");
    }

    @Override
    public void setLongs(long... value) {
        throw new IllegalStateException("已经调用 countAndSum() 的统计项不能再调用 arraySet()");
    }

    @Override
    public int getType() {
        return 1;
    }
}
