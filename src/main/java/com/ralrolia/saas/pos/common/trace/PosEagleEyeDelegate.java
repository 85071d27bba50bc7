/*
 * Declares how trace state is kept: generating and reading trace ids and the trace type, attaching
 * business info, reading the thread name and log time, and setting the context from a type, a type
 * plus a trace id, or a whole TraceContext, or clearing it.
 */
package com.ralrolia.saas.pos.common.trace;

import com.ralrolia.device.base.trace.TraceContext;
import com.ralrolia.device.base.trace.enums.TraceTypeEnum;

/** Where PosEagleEye keeps the trace context. */
public interface PosEagleEyeDelegate {
    void clearTraceContext();

    String genTraceId();

    Long getLogTime();

    String getPosBizInfo();

    String getThreadName();

    String getThreadTraceId();

    TraceContext getTraceContext();

    String getTraceId();

    String getTraceType();

    void setPosBizInfoTraceContext(String posBizInfo);

    void setTraceContext(TraceTypeEnum traceTypeEnum);

    void setTraceContext(TraceTypeEnum traceTypeEnum, String traceId);

    void setTraceContext(TraceContext traceContext);
}
