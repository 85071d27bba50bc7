package com.ralrolia.saas.pos.common.trace.executor;

/** A context that EagleEyeThreadPoolExecutor carries from the submitting thread into its task. */
public interface IContext {
    void buildContext();

    void clearContext();
}
