package com.ralrolia.saas.pos.common.context;

/**
 * 当前线程的处理上下文
 */
public class BaseProcessContext {

    private static final ThreadLocal<BasicContext> BASIC_CONTEXT = new ThreadLocal<>();

    public static BasicContext getBasicContext() {
        return BASIC_CONTEXT.get();
    }
}
