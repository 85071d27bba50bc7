/*
 * Reports the init, used, committed and max sizes in bytes of every JVM memory pool once a minute,
 * one record per pool name, taken straight from the current usage with no state kept between runs.
 */
package com.taobao.eagleeye;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryUsage;
import java.util.concurrent.TimeUnit;

public class MemoryPoolMetrics implements ScheduledTask {
    public static final MetricBuilder reporter = EagleEye.statLoggerBuilder("eagleeye-jvm").setMaxItems(100).setInterval(60).register();

    @Override
    public long getIntervalMillis() {
        return TimeUnit.MINUTES.toMillis(1);
    }

    @Override
    public void run() throws Exception {
        try {
            for (MemoryPoolMXBean bean : ManagementFactory.getMemoryPoolMXBeans()) {
                if (bean == null)
                    continue;
                MemoryUsage usage = bean.getUsage();
                // A pool that is no longer valid returns null usage and is skipped; init and max
                // may be -1 when undefined and are passed on unchanged.
                if (usage == null)
                    continue;
                String k = bean.getName();
                reporter.stat(StringUtils2.getHostKey(), "memory", k)
                        .batchAdd(usage.getInit(), usage.getUsed(), usage.getCommitted(), usage.getMax());
            }
        } catch (Throwable ignore) {
            // ignore log
        }
    }
}
