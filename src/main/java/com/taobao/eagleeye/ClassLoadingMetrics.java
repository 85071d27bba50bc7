/*
 * Reports JVM class-loading figures once a minute through a shared stat reporter, turning the
 * cumulative counters of the class-loading MX bean into per-run deltas by keeping the previous
 * readings in instance fields. Each run reads, subtracts, stores and then emits one record.
 */
package com.taobao.eagleeye;

import java.lang.management.ClassLoadingMXBean;
import java.lang.management.ManagementFactory;
import java.util.concurrent.TimeUnit;

public class ClassLoadingMetrics implements ScheduledTask {
    public static final MetricBuilder reporter = EagleEye.statLoggerBuilder("eagleeye-jvm").setMaxItems(100).setInterval(60).register();
    public long lastLoadedCount = 0;
    public long lastUnloadedCount = 0;
    @Override
    public long getIntervalMillis() {
        return TimeUnit.MINUTES.toMillis(1);
    }
    @Override
    public void run() throws Exception {
        try {
            final ClassLoadingMXBean bean = ManagementFactory.getClassLoadingMXBean();
            final long totalLoadedClassCount = bean.getTotalLoadedClassCount();
            // Both last-count fields start at zero, so the first run's delta equals the whole
            // total; e.g. totals of 5000 then 5200 give deltas of 5000 and 200.
            final long loadedCount = totalLoadedClassCount - lastLoadedCount;
            lastLoadedCount = totalLoadedClassCount;
            final long unloadedClassCount = bean.getUnloadedClassCount();
            final long unloadedCount = unloadedClassCount - lastUnloadedCount;
            lastUnloadedCount = unloadedClassCount;
            // Order of values: loaded since last run, total ever loaded, currently loaded,
            // unloaded since last run, total ever unloaded; any failure leaves this run without a
            // record.
            reporter.stat(StringUtils2.getHostKey(), "classloading", "all")
                    .batchAdd(loadedCount, totalLoadedClassCount, bean.getLoadedClassCount(), unloadedCount, unloadedClassCount);
        } catch (Throwable ignore) {
            // ignore log
        }
    }
}
