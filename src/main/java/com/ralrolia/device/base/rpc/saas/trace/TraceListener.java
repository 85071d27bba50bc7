package com.ralrolia.device.base.rpc.saas.trace;

/**
 * Receives the trace of each gateway call while tracing is enabled.
 */
public interface TraceListener {
    void onTrace(TraceResult traceResult);
}
