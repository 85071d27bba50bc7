/*
 * Static entry point for tracing that forwards every call to one PosEagleEyeDelegate chosen once
 * when the class loads. If PosEagleEyeDelegateImpl can be found, it is built through its public
 * no-argument constructor; otherwise the MDC-backed implementation is used. Each public method is
 * a direct pass-through with no added logic.
 */
package com.ralrolia.saas.pos.common.trace;

import com.ralrolia.device.base.trace.TraceContext;
import com.ralrolia.device.base.trace.enums.TraceTypeEnum;
import com.ralrolia.saas.pos.common.util.ObjectUtil;

/**
 * 鹰眼兼容类
 */
public final class PosEagleEye {

    /**
     * eagleEye代理
     */
    private static PosEagleEyeDelegate posEagleEyeDelegate;

    static {
        Class<?> eagleEyClass = null;
        try {
            // The class is looked up by name so this code compiles and runs whether or not that
            // implementation is on the classpath.
            eagleEyClass = Class.forName("com.ralrolia.saas.pos.common.trace.PosEagleEyeDelegateImpl");
        } catch (ClassNotFoundException e) {
            // NOOP
        }
        // The MDC fallback is used only when the class is absent.
        if (ObjectUtil.isNull(eagleEyClass)) {
            posEagleEyeDelegate = new MdcPosEagleEyeDelegateImpl();
        } else {
            try {
                posEagleEyeDelegate = (PosEagleEyeDelegate) eagleEyClass.getConstructor().newInstance();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public static void clearTraceContext() {
        posEagleEyeDelegate.clearTraceContext();
    }

    public static String genTraceId() {
        return posEagleEyeDelegate.genTraceId();
    }

    public static String getPosBizInfo() {
        return posEagleEyeDelegate.getPosBizInfo();
    }

    public static String getThreadName() {
        return posEagleEyeDelegate.getThreadName();
    }

    public static String getThreadTraceId() {
        return posEagleEyeDelegate.getThreadTraceId();
    }

    public static TraceContext getTraceContext() {
        return posEagleEyeDelegate.getTraceContext();
    }

    public static String getTraceId() {
        return posEagleEyeDelegate.getTraceId();
    }

    public static String getTraceType() {
        return posEagleEyeDelegate.getTraceType();
    }

    public static void setPosBizInfoTraceContext(String posBizInfo) {
        posEagleEyeDelegate.setPosBizInfoTraceContext(posBizInfo);
    }

    public static void setTraceContext(TraceTypeEnum traceTypeEnum) {
        posEagleEyeDelegate.setTraceContext(traceTypeEnum);
    }

    public static void setTraceContext(TraceTypeEnum traceTypeEnum, String traceId) {
        posEagleEyeDelegate.setTraceContext(traceTypeEnum, traceId);
    }

    public static void setTraceContext(TraceContext traceContext) {
        posEagleEyeDelegate.setTraceContext(traceContext);
    }
}
