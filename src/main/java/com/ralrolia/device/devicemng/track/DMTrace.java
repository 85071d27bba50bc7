/*
 * Per-thread trace id: set, get and clear act only on the calling thread, and get returns null
 * until set.
 */
package com.ralrolia.device.devicemng.track;

public class DMTrace {
    private static final ThreadLocal<String> TRACE_ID = new ThreadLocal<>();

    public static void clearTraceid() {
        TRACE_ID.remove();
    }

    public static String getTraceId() {
        return TRACE_ID.get();
    }

    public static void setTraceId(String trace) {
        TRACE_ID.set(trace);
    }
}
