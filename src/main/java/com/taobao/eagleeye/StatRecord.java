/*
 * Carries one statistics sample on top of TraceSpan: metric, mode, count, timing, trace id and
 * optional tag, user-data and extras maps, plus a reference counter supplied by the creator.
 * appendAllData writes the tags and then the user data after a "|@" marker. Each entry is a key, a
 * 0x14 separator, the value and a 0x12 terminator, and user-data keys carry an extra '@' prefix.
 */
package com.taobao.eagleeye;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class StatRecord extends TraceSpan {
    public String metric = "";
    public int mode = 0;
    public int count = 0;
    public long startTime = 0L;
    public long endTime = 0L;
    public long elapsed = 0L;
    public Map<String, String> tagMap = null;
    public Map<String, String> userData = null;
    public Map<String, Object> extras = null;
    public String traceId = null;
    public final AtomicInteger refCount;

    public StatRecord(String extension, String logName, AtomicInteger refCount) {
        super(extension, logName);
        this.refCount = refCount;
    }

    /**
     * Precondition: userData is non-null, since it is iterated directly, and appendAllData checks
     * this first. Entries with a blank key or a null value are skipped. With f true the value goes
     * through StringUtils2.appendValue with '|' as the special character; otherwise it is appended
     * raw.
     */
    public void appendUserData(StringBuilder sb, boolean f, int initialLength) {
        for (Map.Entry<String, String> entry : this.userData.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (StringUtils2.isNotBlank(key) && value != null) {
                sb.append('@').append(key).append('\u0014');
                if (f) {
                    StringUtils2.appendValue(value, sb, '|').append('\u0012');
                } else {
                    sb.append(value).append('\u0012');
                }
            }
            // The 1024-character budget is counted from initialLength and checked after each
            // entry, so the output can overrun by one entry. appendAllData passes the same
            // initialLength to both appenders, so tags and user data share the budget.
            if (sb.length() - initialLength >= 1024) {
                EagleEye.selfLog("[WARN] userData is too long, size=" + sb.length());
                break;
            }
        }
    }

    public void appendTags(StringBuilder sb, boolean f, int initialLength) {
        this.appendTagsWith(sb, f, initialLength, '\u0014', '\u0012');
    }

    /**
     * Walks tagMap the same way as appendUserData, without the '@' prefix and with a caller-chosen
     * key separator; tk ends an entry only on the unescaped path.
     */
    public void appendTagsWith(StringBuilder sb, boolean f, int initialLength, char kv, char tk) {
        for (Map.Entry<String, String> entry : this.tagMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (StringUtils2.isNotBlank(key) && value != null) {
                sb.append(key).append(kv);
                if (f) {
                    StringUtils2.appendValue(value, sb, '|').append('\u0012');
                } else {
                    sb.append(value).append(tk);
                }
            }
            if (sb.length() - initialLength >= 1024) {
                EagleEye.selfLog("[WARN] userData is too long, size=" + sb.length());
                break;
            }
        }
    }

    public String getTraceId() {
        return this.traceId;
    }

    public int getCount() {
        return this.count;
    }

    /**
     * Returns null both when no tag map is set and when the tag is absent.
     */
    public String getTagValue(String tagName) {
        Map<String, String> tagMap = this.tagMap;
        return tagMap != null ? tagMap.get(tagName) : null;
    }

    public void appendAllData(StringBuilder sb) {
        boolean hasTags = this.tagMap != null && !this.tagMap.isEmpty();
        boolean hasUserData = this.userData != null && !this.userData.isEmpty();
        if (hasTags || hasUserData) {
            sb.append("|@");
            // Taken after the marker, so the "|@" itself does not count toward the 1024 budget.
            int initialLength = sb.length();
            if (hasTags) {
                this.appendTags(sb, true, initialLength);
            }
            if (hasUserData) {
                this.appendUserData(sb, true, initialLength);
            }
        }
    }
}
