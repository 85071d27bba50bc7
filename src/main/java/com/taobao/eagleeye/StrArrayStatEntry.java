/*
 * Keeps the last string array recorded, replacing rather than adding, and writes it joined by the
 * delimiter.
 */
package com.taobao.eagleeye;

/**
 * Keeps the last strings recorded.
 */
public class StrArrayStatEntry implements StatEntry {
    /**
     * Volatile and replaced as a whole, so readers see one complete array without locking.
     */
    public volatile String[] values = new String[0];

    @Override
    public void addStrings(String... value) {
        // Cloned so a caller reusing its array cannot change stored values.
        values = value.clone();
    }

    @Override
    public void appendTo(StringBuilder out, char delimiter) {
        // Read once into a local so a concurrent replacement cannot mix two arrays in one line.
        String[] strings = values;
        for (int i = 0; i < strings.length; ++i) {
            if (i > 0) {
                out.append(delimiter);
            }
            out.append(strings[i]);
        }
    }

    @Override
    public void setLongs(long... value) {
        throw new IllegalStateException("已经调用 strArray() 的统计项不能再调用 arraySet()");
    }

    @Override
    public int getType() {
        return 6;
    }
}
