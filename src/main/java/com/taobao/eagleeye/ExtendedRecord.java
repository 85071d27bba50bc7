package com.taobao.eagleeye;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The record that {@link PipeRecordFormatter} writes; its type picks the fields.
 */
public class ExtendedRecord extends StatRecord {
    public String pid = "";
    public long minValue;
    public long maxValue;
    public String detail = "";
    public String extra = "";
    public long cost;
    /** Written as "|!exception" when set. */
    public String exception;

    public ExtendedRecord(String key, String tag) {
        super(key, tag, new AtomicInteger(1));
    }
}
