/*
 * Keeps a per-thread trace record, a TraceBean holding a trace id and a continue flag, in a
 * ThreadLocal. Each thread gets its own bean on first access. The static methods read or replace
 * that bean for the calling thread only.
 */
package alsc.saas.pos.android.pos.utils;

import alsc.saas.pos.android.pos.bean.TraceBean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public class STraceUtil {

    private static final ThreadLocal<TraceBean> TRACE_ID = new ThreadLocal<TraceBean>() {
        @Nullable
        @Override
        public TraceBean initialValue() {
            // Runs on a thread's first get() and again after clearTrace(). It gives a fresh bean
            // with a generated id and the continue flag set to false.
            TraceBean bean = new TraceBean();
            bean.setTraceId(generateTraceIdByEye());
            bean.setContinue(false);
            return bean;
        }
    };

    public static void clearTrace() {
        TRACE_ID.remove();
    }

    public static TraceBean getTraceBean() {
        return TRACE_ID.get();
    }

    /**
     * 获取Trace Id
     */
    public static String getTranceId() {
        final ThreadLocal<TraceBean> tid = TRACE_ID;
        // get() returns null here only if setTraceBean(null) stored null. The else branch then
        // rebuilds and stores a bean the same way initialValue does.
        TraceBean bean = tid.get();
        if (bean != null) {
            return bean.getTraceId();
        } else {
            bean = new TraceBean();
            bean.setTraceId(STraceUtil.generateTraceIdByEye());
            bean.setContinue(false);
            tid.set(bean);
            return bean.getTraceId();
        }
    }

    /**
     * 是否是链式调用
     */
    public static Boolean isContinue() {
        final ThreadLocal<TraceBean> tid = TRACE_ID;
        TraceBean bean = tid.get();
        if (bean != null) {
            return bean.isContinue();
        } else {
            // This fallback bean is given no trace id, unlike the one built in getTranceId.
            bean = new TraceBean();
            bean.setContinue(false);
            tid.set(bean);
            return bean.isContinue();
        }
    }

    public static TraceBean setContinue(boolean isContinue) {
        final ThreadLocal<TraceBean> tid = TRACE_ID;
        TraceBean bean = tid.get();
        if (bean != null) {
            bean.setContinue(isContinue);
            tid.set(bean);
            return bean;
        } else {
            bean = new TraceBean();
            bean.setTraceId(STraceUtil.generateTraceIdByEye());
            bean.setContinue(isContinue);
            tid.set(bean);
            return bean;
        }
    }

    /**
     * 设置当前的 ID
     *
     * @param bean              设置当前的 Id到这个线程内
     */
    public static void setTraceBean(TraceBean bean) {
        final ThreadLocal<TraceBean> tid = TRACE_ID;
        tid.set(bean);
    }


    /**
     * 设置当前的 ID
     *
     * @param traceId              设置当前的 Id到这个线程内
     */
    public static void setTraceId(String traceId) {
        final ThreadLocal<TraceBean> tid = TRACE_ID;
        TraceBean bean;
        // A null or empty id starts a new bean with a generated id and the continue flag reset to
        // false. A non-empty id is written into the thread's existing bean, which keeps its
        // continue flag.
        if (TextUtils.isEmpty(traceId)) {
            bean = new TraceBean();
            bean.setTraceId(STraceUtil.generateTraceIdByEye());
            bean.setContinue(false);
        } else {
            bean = tid.get();
            bean.setTraceId(traceId);
        }
        tid.set(bean);
    }

    public static String generateTraceIdByEye() {
        return "";
    }

}
