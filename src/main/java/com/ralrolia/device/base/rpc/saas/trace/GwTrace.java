/*
 * Holds one trace id per thread. Clear it once work on a thread ends, because pooled threads keep
 * their values.
 */
package com.ralrolia.device.base.rpc.saas.trace;

public class GwTrace {

    private static final ThreadLocal<String> TRACE_ID = new ThreadLocal<String>();


    public static void clearTraceid(){
        TRACE_ID.remove();
    }

    public static String getTraceId(){
        return TRACE_ID.get();
    }

    public static void setTraceId(String traceId){
        TRACE_ID.set(traceId);
    }

}
