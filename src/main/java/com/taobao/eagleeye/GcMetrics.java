/*
 * Reports each garbage collector's collection count and accumulated collection time once a minute,
 * both as the change since the previous run and as running totals. The previous totals live in a
 * map keyed by collector name, each value a two-slot array updated in place.
 */
package com.taobao.eagleeye;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GcMetrics implements ScheduledTask {
    public static final MetricBuilder reporter = EagleEye.statLoggerBuilder("eagleeye-jvm").setMaxItems(100).setInterval(60).register();
    /**
     * Slot 0 holds the last count and slot 1 the last time in milliseconds; a collector seen for
     * the first time starts at {0, 0}, so its first delta is its whole total.
     */
    public Map<String, long[]> lastGcCounts = new HashMap<String, long[]>();

    @Override
    public long getIntervalMillis() {
        return TimeUnit.MINUTES.toMillis(1);
    }

    @Override
    public void run() throws Exception {
        try {
            for (GarbageCollectorMXBean bean : ManagementFactory.getGarbageCollectorMXBeans()) {
                if (bean == null)
                    continue;
                String k = bean.getName();
                long[] lastCounts = lastGcCounts.get(k);
                if (lastCounts == null) {
                    lastCounts = new long[]{0, 0};
                    lastGcCounts.put(k, lastCounts);
                }
                long count = bean.getCollectionCount();
                // Example: counts of 10 then 13 give a delta of 3.
                long deltaCount = count - lastCounts[0];
                lastCounts[0] = count;
                long time = bean.getCollectionTime();
                long deltaTime = time - lastCounts[1];
                lastCounts[1] = time;
                // The totals are read from the bean again here, so they can be higher than the
                // values used for the deltas if a collection happens in between.
                reporter.stat(StringUtils2.getHostKey(), "gc", bean.getName())
                        .batchAdd(deltaCount, deltaTime, bean.getCollectionCount(), bean.getCollectionTime());
            }
        } catch (Throwable ignore) {
            //ignore log
        }
    }
}
