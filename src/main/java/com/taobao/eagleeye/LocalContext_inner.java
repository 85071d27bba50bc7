package com.taobao.eagleeye;

/**
 * The thread's current context when a dynamic rule runs (null when it has none).
 */
public class LocalContext_inner {
    public final StackInfo current;

    public LocalContext_inner(StackInfo current) {
        this.current = current;
    }
}
