/*
 * Holds one IContext per thread and runs its hooks: set stores the context and calls buildContext,
 * and clear removes it and calls clearContext.
 */
package com.ralrolia.saas.pos.common.trace.executor;

import com.ralrolia.saas.pos.common.util.ObjectUtil;

/**
 * ExecutorContext
 */
public class ExecutorContext {

    public static final ThreadLocal<IContext> THREAD_LOCAL = new ThreadLocal<IContext>();

    public static void set(IContext context) {
        // A null context is ignored, leaving the thread-local unchanged.
        if (ObjectUtil.isNotNull(context)) {
            THREAD_LOCAL.set(context);
            context.buildContext();
        }
    }

    public static void clear() {
        IContext context = ExecutorContext.get();
        // The entry is removed before clearContext runs, so the hook sees an empty thread-local.
        THREAD_LOCAL.remove();
        if (ObjectUtil.isNotNull(context)) {
            context.clearContext();
        }
    }

    public static IContext get() {
        if (ObjectUtil.isNotNull(THREAD_LOCAL.get())) {
            return THREAD_LOCAL.get();
        }
        return null;
    }
}
