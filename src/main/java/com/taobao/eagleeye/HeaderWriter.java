package com.taobao.eagleeye;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * Writes a log line's time as yyyy-MM-dd HH:mm:ss.SSS in the local zone.
 */
public class HeaderWriter {
    public static final DateTimeFormatter FORMAT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS").withZone(ZoneId.systemDefault());

    public void formatTo(long millis, StringBuilder sb) {
        FORMAT.formatTo(Instant.ofEpochMilli(millis), sb);
    }
}
