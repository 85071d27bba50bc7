package com.taobao.eagleeye;

/**
 * The context of the call that a dynamic rule sees.
 */
public class RpcContext_inner extends RpcContext {
    private static final long serialVersionUID = 0L;

    public final StackInfo stackInfo;

    public RpcContext_inner(StackInfo stackInfo) {
        this.stackInfo = stackInfo;
    }
}
