/*
 * Keeps one thread's trace context in the SLF4J MDC under five keys: trace id, per-thread id,
 * trace type, a System.nanoTime start stamp and business info. setTraceContext(TraceTypeEnum)
 * keeps any trace id already on the thread or gets a new one from sGenerator, then stamps the
 * start time and type. getTraceContext copies the keys into a TraceContext, and
 * setTraceContext(TraceContext) writes one back, which is how a task on another thread inherits
 * them; clearTraceContext removes all five.
 */
package com.ralrolia.device.base.trace;

import com.ralrolia.device.base.trace.api.Generator;
import com.ralrolia.device.base.trace.enums.TraceTypeEnum;

import org.slf4j.MDC;

import java.util.concurrent.TimeUnit;

public class TraceAbility {

    public static final String TRACE_ID = "EAGLEEYE_TRACE_ID";//链路Id
    public static final String THREAD_TRACE_ID = "THREAD_TRACE_ID";//当前所在线程的唯一标识
    public static final String TRACE_TYPE = "TRACE_TYPE";//当前traceId的类型
    public static final String POS_TIME = "POS_TIME";
    public static final String POS_BIZ_INFO = "EXTRA_INFO";

    public static final Generator sGenerator = new TraceIdGenerator();

    public static void clearTraceContext() {
        MDC.remove(POS_TIME);
        MDC.remove(TRACE_TYPE);
        MDC.remove(THREAD_TRACE_ID);
        MDC.remove(TRACE_ID);
        MDC.remove(POS_BIZ_INFO);
    }

    private static String generateTraceId() {
        return sGenerator.generate();
    }

    public static Long getLogTime() {
        String timeNanos = MDC.get(POS_TIME);
        if (timeNanos == null || timeNanos.isEmpty()) {
            return null;
        }
        // Gives milliseconds since POS_TIME was stamped: a stored 1000000000 with nanoTime now at
        // 1250000000 gives 250. nanoTime readings only compare within one JVM, and a non-numeric
        // stored value makes parseLong throw.
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - Long.parseLong(timeNanos));
    }

    public static String getPosBizInfo() {
        return MDC.get(POS_BIZ_INFO);
    }

    public static String getThreadTraceId() {
        return MDC.get(THREAD_TRACE_ID) == null ? "" : MDC.get(THREAD_TRACE_ID);
    }

    public static TraceContext getTraceContext() {
        TraceContext traceContext = new TraceContext();
        traceContext.setTime(MDC.get(POS_TIME));
        traceContext.setTraceType(MDC.get(TRACE_TYPE));
        traceContext.setTraceId(MDC.get(TRACE_ID));
        traceContext.setThreadTraceId(MDC.get(THREAD_TRACE_ID));
        traceContext.setPosBizInfo(MDC.get(POS_BIZ_INFO));
        return traceContext;
    }

    public static String getTraceId() {
        return MDC.get(TRACE_ID) == null ? "" : MDC.get(TRACE_ID);
    }

    public static String getTraceType() {
        return MDC.get(TRACE_TYPE);
    }

    /**
     * Skips null values and null or empty keys, so writing back a TraceContext with missing fields
     * leaves those MDC keys as they were instead of removing them.
     */
    private static void putMdc(String key, String value) {
        if (value != null && !value.equals(null) && key != null && !key.isEmpty()) {
            MDC.put(key, value);
        }
    }

    public static void setPosBizInfoTraceContext(String posBizInfo) {
        putMdc(POS_BIZ_INFO, posBizInfo);
    }

    public static void setTraceContext(TraceTypeEnum traceType) {
        // getTraceId gives "" when nothing is set, so the empty check is what decides here. An
        // existing id is trimmed and reused, so repeated calls on one thread keep a single trace
        // id.
        String traceId = getTraceId();
        if (traceId != null && !traceId.isEmpty()) {
            setTraceContext(traceType, traceId.trim());
        } else {
            setTraceContext(traceType, generateTraceId());
        }
    }

    private static void setTraceContext(TraceTypeEnum traceType, String traceId) {
        // The start stamp is reset on every call, even when the id is reused, and THREAD_TRACE_ID
        // is not touched here.
        long nowNanos = System.nanoTime();
        putMdc(TRACE_ID, traceId);
        putMdc(POS_TIME, Long.toString(nowNanos));
        putMdc(TRACE_TYPE, traceType.getCode());
    }

    public static void setTraceContext(TraceContext traceContext) {
        putMdc(POS_TIME, traceContext.getTime());
        putMdc(TRACE_TYPE, traceContext.getTraceType());
        putMdc(TRACE_ID, traceContext.getTraceId());
        putMdc(THREAD_TRACE_ID, traceContext.getThreadTraceId());
        putMdc(POS_BIZ_INFO, traceContext.getPosBizInfo());
    }
}
