/*
 * Base class for listeners, with empty hooks for being added, removed, and called before and after
 * a StackInfo; it carries a source description and a priority, default 100, by which the registry
 * sorts listeners.
 */
package com.taobao.eagleeye;

/**
 * EagleEye 请求处理过程监听器
 * 
 * @see ListenerRegistry
 */
public abstract class ContextListener {

    public String source;
    public int priority = 100;

    /**
     * 监听器的优先级，数字越小越靠前执行。默认为100。
     */
    public int getPriority() {
        return priority;
    }

    public final String getSource() {
        return source;
    }

    public final void setSource(String source) {
        this.source = source;
    }


    public void onAdded() {}

    public void onRemoved() {}

    public void onBefore(StackInfo invocation) {}

    public void onAfter(StackInfo invocation) {}
}
