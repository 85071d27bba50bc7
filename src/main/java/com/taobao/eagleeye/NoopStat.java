package com.taobao.eagleeye;

public class NoopStat implements StatEntry {
    public static final NoopStat INSTANCE = new NoopStat();

    @Override
    public void appendTo(StringBuilder out, char delimiter) {
        // do nothing VOID NOOP
    }

    @Override
    public void addStrings(String... value) {
        // do nothing VOID NOOP
    }

    @Override
    public void setLongs(long... value) {
        // do nothing VOID NOOP
    }

    @Override
    public int getType() {
        return -1;
    }
}
