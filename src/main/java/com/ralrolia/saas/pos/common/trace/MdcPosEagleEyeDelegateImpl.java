/*
 * Keeps the current thread's trace state in the SLF4J MDC under six fixed keys and reads it back
 * as strings or as a TraceContext. setTraceContext(TraceTypeEnum) reuses the thread's existing
 * trace id or generates one. It then hands off to setTraceContext(TraceTypeEnum, String), which
 * stamps System.nanoTime under POS_TIME. getLogTime later subtracts that stamp to report elapsed
 * milliseconds. Every write goes through putMdc, and clearTraceContext removes the keys again.
 */
package com.ralrolia.saas.pos.common.trace;

import com.ralrolia.device.base.trace.TraceContext;
import com.ralrolia.device.base.trace.enums.TraceTypeEnum;
import com.ralrolia.saas.pos.common.emulate.mock.MockableThreadTraceGenerator;
import com.ralrolia.saas.pos.common.util.ObjectUtil;
import com.ralrolia.saas.pos.common.util.StringUtil;
import com.ralrolia.saas.pos.component.common.runtime.RuntimeFactory;

import org.slf4j.MDC;

import java.util.concurrent.TimeUnit;

/**
 *
 * mdc实现
 */
public class MdcPosEagleEyeDelegateImpl implements PosEagleEyeDelegate {
    /**
     * mdc key
     */
    public static final String POS_TIME                        = "POS_TIME";
    public static final String TRACE_TYPE                      = "TRACE_TYPE";
    public static final String THREAD_TRACE_ID                 = "THREAD_TRACE_ID";
    public static final String EAGLEEYE_TRACE_ID               = "EAGLEEYE_TRACE_ID";
    public static final String EXTRA_INFO                      = "EXTRA_INFO";
    public static final String PID                             = "PID";

    /**
     * Empty or null keys and values are skipped rather than removing the key, so writing a missing
     * field leaves any earlier MDC value for that key in place.
     */
    private static void putMdc(String key, String value) {
        if (!StringUtil.isNotEmpty(key) || !StringUtil.isNotEmpty(value)) {
            return;
        }
        MDC.put(key, value);
    }

    @Override
    public void clearTraceContext() {
        // Only these six keys are removed; any other MDC entries on the thread survive.
        MDC.remove(POS_TIME);
        MDC.remove(TRACE_TYPE);
        MDC.remove(THREAD_TRACE_ID);
        MDC.remove(EAGLEEYE_TRACE_ID);
        MDC.remove(EXTRA_INFO);
        MDC.remove(PID);
    }

    @Override
    public String genTraceId() {
        return MockableThreadTraceGenerator.genUUID();
    }

    @Override
    public Long getLogTime() {
        // POS_TIME holds a System.nanoTime reading, so the result is milliseconds since the
        // context was set: a stored 5000000000 read at 5250000000 gives 250. A non-numeric value
        // makes parseLong throw NumberFormatException.
        String value = MDC.get(POS_TIME);
        if (value == null || value.isEmpty()) {
            return null;
        }
        long previousTraceTime = Long.parseLong(value);
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - previousTraceTime);
    }

    @Override
    public String getPosBizInfo() {
        return MDC.get(EXTRA_INFO);
    }

    @Override
    public String getThreadName() {
        return Thread.currentThread().getName();
    }

    @Override
    public String getThreadTraceId() {
        String threadTraceId = MDC.get(THREAD_TRACE_ID);
        // An absent id becomes the empty string, never null, so callers can concatenate or compare
        // it directly.
        return ObjectUtil.isNull(threadTraceId) ? "" : threadTraceId;
    }

    @Override
    public TraceContext getTraceContext() {
        // PID is not copied into the context; setTraceContext(TraceContext) recomputes it from the
        // runtime instead.
        TraceContext context = new TraceContext();
        context.setTime(MDC.get(POS_TIME));
        context.setTraceType(MDC.get(TRACE_TYPE));
        context.setTraceId(MDC.get(EAGLEEYE_TRACE_ID));
        context.setThreadTraceId(MDC.get(THREAD_TRACE_ID));
        context.setPosBizInfo(MDC.get(EXTRA_INFO));
        return context;
    }

    @Override
    public String getTraceId() {
        String traceId = MDC.get(EAGLEEYE_TRACE_ID);
        return ObjectUtil.isNull(traceId) ? "" : traceId;
    }

    @Override
    public String getTraceType() {
        return MDC.get(TRACE_TYPE);
    }

    @Override
    public void setPosBizInfoTraceContext(String posBizInfo) {
        putMdc(EXTRA_INFO, posBizInfo);
    }

    @Override
    public void setTraceContext(TraceTypeEnum traceTypeEnum) {
        // An id already on the thread is kept, so nested calls share one trace id; a new id is
        // generated only when none is set.
        String traceId = getTraceId();
        if (StringUtil.isEmpty(traceId)) {
            traceId = genTraceId();
        }
        setTraceContext(traceTypeEnum, traceId);
    }

    /**
     * @param traceTypeEnum 链路类型
     * @param traceId 链路id
     */
    @Override
    public void setTraceContext(TraceTypeEnum traceTypeEnum, String traceId) {
        // traceTypeEnum must be non-null because getCode is called on it; the nanoTime taken here
        // becomes the baseline for getLogTime.
        long nowNanoTime = System.nanoTime();
        putMdc(EAGLEEYE_TRACE_ID, traceId);
        putMdc(POS_TIME, Long.toString(nowNanoTime));
        putMdc(TRACE_TYPE, traceTypeEnum.getCode());
        putMdc(PID, RuntimeFactory.getInstance().getPid().toString());
    }

    @Override
    public void setTraceContext(TraceContext context) {
        // Fields that are null or empty in the context are skipped by putMdc, so they keep
        // whatever value the current thread already had.
        putMdc(POS_TIME, context.getTime());
        putMdc(TRACE_TYPE, context.getTraceType());
        putMdc(EAGLEEYE_TRACE_ID, context.getTraceId());
        putMdc(THREAD_TRACE_ID, context.getThreadTraceId());
        putMdc(EXTRA_INFO, context.getPosBizInfo());
        putMdc(PID, RuntimeFactory.getInstance().getPid().toString());
    }
}
