/*
 * Holds one optional hook in a volatile static field.
 */
package com.taobao.eagleeye;

/**
 * The installed hook.
 */
public final class Hooks {
    public interface Hook {
    }

    public static final class HookHolder {
        public static volatile Hook hook;
    }
}
