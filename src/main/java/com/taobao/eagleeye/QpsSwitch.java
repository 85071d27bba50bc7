/*
 * Exposes a single shared listener that carries a volatile flag telling whether QPS is recorded;
 * it starts off.
 */
package com.taobao.eagleeye;

/**
 * The listener that holds whether QPS is recorded.
 */
public class QpsSwitch extends ContextListener {
    public static final QpsSwitch INSTANCE = new QpsSwitch();

    /**
     * Volatile so a change is seen by every thread using INSTANCE.
     */
    public volatile boolean recordQps = false;

    public static QpsSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isRecordQps() {
        return recordQps;
    }

    public void setRecordQps(boolean recordQps) {
        this.recordQps = recordQps;
    }
}
