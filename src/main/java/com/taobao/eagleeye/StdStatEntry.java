package com.taobao.eagleeye;

/**
 * Count and sum of the values recorded one by one.
 */
public class StdStatEntry extends CountAndSumStat {

    @Override
    public void setLongs(long... value) {
        for (long v : value) {
            count.increment();
            sum.add(v);
        }
    }

    @Override
    public int getType() {
        return 2;
    }
}
