/*
 * Keeps one BasicContext for each thread, set and read through static methods.
 */
package com.ralrolia.saas.pos.common.context;

/**
 * 当前线程的处理上下文
 */
public class BaseProcessContext {

    private static final ThreadLocal<BasicContext> BASIC_CONTEXT = new ThreadLocal<>();

    public static BasicContext getBasicContext() {
        return BASIC_CONTEXT.get();
    }

    public static void setBasicContext(BasicContext basicContext) {
        BASIC_CONTEXT.set(basicContext);
    }

    /**
     * remove clears the thread's entry, so a pooled thread that runs its next task does not keep
     * an earlier request's identity.
     */
    public static void clear() {
        BASIC_CONTEXT.remove();
    }
}
