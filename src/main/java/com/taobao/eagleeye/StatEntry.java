package com.taobao.eagleeye;

public interface StatEntry {
    void addStrings(String... clone);

    void appendTo(StringBuilder builder, char method_separator);

    void setLongs(long... clone);

    /**
     * 约定：
     * 
     * <pre>
     * -1未知类型，不需要统计
     * 1两个计数
     * 3一群计数
     * 5一组计数
     * </pre>
     */
    int getType();
}
