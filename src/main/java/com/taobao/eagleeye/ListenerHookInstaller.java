/*
 * Holds one shared instance of itself; install stores it into Hooks.HookHolder.hook and returns
 * it.
 */
package com.taobao.eagleeye;

public final class ListenerHookInstaller implements Hooks.Hook {
    public static final ListenerHookInstaller INSTANCE = new ListenerHookInstaller();

    public static Hooks.Hook install() {
        return Hooks.HookHolder.hook = INSTANCE;
    }
}
