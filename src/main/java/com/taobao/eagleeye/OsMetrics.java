/*
 * Reports operating-system figures once a minute: processor count, load average, physical and swap
 * memory, committed virtual memory, process CPU time, and open and maximum file descriptors. The
 * extra figures come from methods that only some OperatingSystemMXBean implementations have, so
 * they are read by reflection, and two flags probed once at class load decide whether to read
 * them. When a flag is false the record is still sent with zeros in the unsupported slots, keeping
 * each record's layout fixed.
 */
package com.taobao.eagleeye;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

/**
 * OS 级别的监控指标
 */
public class OsMetrics implements ScheduledTask {
    public static final MetricBuilder reporter = EagleEye.statLoggerBuilder("eagleeye-jvm").setMaxItems(100).setInterval(60).register();
    /**
     * True only when the bean's class is exactly one of the two named platform classes and it
     * reports a positive total physical memory.
     */
    public static final boolean sunOsStatsSupported = probeSunOsStats();
    /**
     * True only when the bean's class is the Unix variant and the descriptor count read is not
     * negative.
     */
    public static final boolean fdStatsSupported = probeFdStats();

    public static boolean probeSunOsStats() {
        try {
            final OperatingSystemMXBean bean = ManagementFactory.getOperatingSystemMXBean();

            String clsName = bean.getClass().getName();
            if (("com.sun.management.OperatingSystem".equals(clsName) ||
                    ("com.sun.management.UnixOperatingSystem".equals(clsName)))
                    && readLongProperty(bean,"getTotalPhysicalMemorySize") > 0) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean probeFdStats() {
        try {
            final OperatingSystemMXBean bean = ManagementFactory.getOperatingSystemMXBean();
            String clsName = bean.getClass().getName();
            if ("com.sun.management.UnixOperatingSystem".equals(clsName)
                    && readLongProperty(bean,"getOpenFileDescriptorCount") >= 0) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static long readLongProperty(OperatingSystemMXBean bean ,String methodName){
        try {
            // Looks the method up by name with no arguments on the bean's runtime class; any
            // exception, such as a missing method or a result that is not a Long, yields 0, so 0
            // also means unreadable.
            Method method = bean.getClass().getMethod(methodName);
            method.setAccessible(true);
            return (long) method.invoke(bean);
        }catch (Exception ignored){
        }
        return 0;
    }

    @Override
    public long getIntervalMillis() {
        return TimeUnit.MINUTES.toMillis(1);
    }

    @Override
    public void run() throws Exception {
        try {
            OperatingSystemMXBean bean = ManagementFactory.getOperatingSystemMXBean();
            if (sunOsStatsSupported) {
                reporter.stat(StringUtils2.getHostKey(), "os", "stat")
                        .batchAdd(bean.getAvailableProcessors(), (long) (bean.getSystemLoadAverage() * 1000),
                                readLongProperty(bean,"getTotalPhysicalMemorySize"), readLongProperty(bean,"getTotalSwapSpaceSize"),
                                readLongProperty(bean,"getFreePhysicalMemorySize"), readLongProperty(bean,"getFreeSwapSpaceSize"),
                                readLongProperty(bean,"getCommittedVirtualMemorySize"), readLongProperty(bean,"getProcessCpuTime"));
            } else if (bean != null) {
                // Same eight-slot layout as above, with the six reflective figures set to zero.
                reporter.stat(StringUtils2.getHostKey(), "os", "stat")
                        .batchAdd(bean.getAvailableProcessors(), (long) (bean.getSystemLoadAverage() * 1000),
                                0,0, 0, 0,
                                0, 0);
            }

            if (fdStatsSupported) {
                // Two slots: open descriptors first, then the maximum allowed.
                reporter.stat(StringUtils2.getHostKey(), "os", "fd")
                        .batchAdd(readLongProperty(bean,"getOpenFileDescriptorCount"), readLongProperty(bean,"getMaxFileDescriptorCount"));
            } else if (bean != null) {
                reporter.stat(StringUtils2.getHostKey(), "os", "fd").batchAdd(0,0);
            }
        } catch (Throwable ignore) {
            //ignore log
        }
    }
}
