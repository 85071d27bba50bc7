package com.taobao.eagleeye;

/**
 * A call's context: its trace id (key), rpc id (tag), what was called, its cost and call count.
 */
public class StackInfo {
    public final String key;
    public final String tag;
    public String className;
    public String methodName;
    public String displayName;
    public long costTime;
    public int callCount;

    public StackInfo(String key, String tag) {
        this.key = key;
        this.tag = tag;
    }

    public String getKey() {
        return key;
    }

    public String getTag() {
        return tag;
    }

    public String getClassName() {
        return className;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getCostTime() {
        return costTime;
    }

    public int getCallCount() {
        return callCount;
    }
}
