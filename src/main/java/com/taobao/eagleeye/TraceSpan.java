/*
 * Carries one traced call's key and tag, fixed at construction, plus mutable request details such
 * as host, scheme, path, ip, level and type. The int-code constructor builds a sentinel span with
 * empty key and tag and a sequence of -1, which isSentinel recognises.
 */
package com.taobao.eagleeye;

public class TraceSpan {

    public final String key;
    public String host="";
    public final String tag;
    public String scheme="";
    public String path="";
    /**
     * Query alone defaults to null; the other string fields start empty.
     */
    public String query=null;
    public String ip="";
    public int level=0;
    public int type=0;
    public String value="";

    public TraceSpan(String key, String tag) {
        this.key = key;
        this.tag = tag;
    }

    public String getPath() {
        return path;
    }

    public String getIp() {
        return ip;
    }

    public String getTag() {
        return tag;
    }

    public int getLevel() {
        return level;
    }

    public String getScheme() {
        return scheme;
    }

    public String getKey() {
        return key;
    }

    public String getHost() {
        return host;
    }

    public long sequence = 0;
    public int code = 0;
    public final boolean isSentinel() {
        return sequence == -1;
    }

    public TraceSpan(int code) {
        this("", "");
        this.code = code;
        this.sequence = -1;
    }
}
