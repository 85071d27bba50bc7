/*
 * Single shared ContextListener instance, with a ThreadMXBean obtained once when the class is
 * initialised and a sample limit defaulting to 100.
 */
package com.taobao.eagleeye;

import java.lang.management.ThreadMXBean;

public class ThreadSampler extends ContextListener {

    public static final ThreadSampler    INSTANCE  = new ThreadSampler();
    public static ThreadMXBean  threadBean;

    static {
        threadBean = StringUtils2.getThreadMXBean();
    }

    public static ThreadSampler getInstance(){
        return INSTANCE;
    }

    public  int sampleLimit = 100;

}
