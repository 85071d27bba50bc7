/*
 * Stand-in for the AppMonitor SDK (not served): sampling rates come from the monitor's cloud
 * configuration, which is not here, so every module point is sampled.
 */
package com.alibaba.appmonitor.sampling;

public class SamplingManager {
    private static final SamplingManager INSTANCE = new SamplingManager();

    public static SamplingManager getInstance() {
        return INSTANCE;
    }

    public boolean isSampled(String module, String monitorPoint) {
        return true;
    }
}
