package com.taobao.eagleeye;

/**
 * Base of the rules that {@link ListenerRegistry#createListener} compiles: the rule's code runs
 * before (callSite 0) and after (callSite 1) each call.
 */
public abstract class DynamicContextRule extends ContextListener {

    protected abstract void process(RpcContext_inner ctx, LocalContext_inner lctx, int callSite) throws Exception;

    @Override
    public void onBefore(StackInfo invocation) {
        run(invocation, 0);
    }

    @Override
    public void onAfter(StackInfo invocation) {
        run(invocation, 1);
    }

    public final void run(StackInfo invocation, int callSite) {
        try {
            process(new RpcContext_inner(invocation), new LocalContext_inner(EagleEye.getCurrentStackInfo()), callSite);
        } catch (Exception e) {
            EagleEye.selfLogThrowable("[WARN] rule " + getClass().getSimpleName() + " failed", e);
        }
    }
}
