/*
 * Every hour, writes the JVM runtime name, start time, input arguments and each system property as
 * string rows to the space-delimited eagleeye-runtime log. Every row is keyed by StringUtils2's
 * stat key. Any Throwable is swallowed, so a failure silently ends that run's remaining rows, and
 * the next hour starts over.
 */
package com.taobao.eagleeye;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RuntimeInfoTask implements ScheduledTask {

    public static final MetricBuilder runtimeLogger = EagleEye.statLoggerBuilder("eagleeye-runtime")
            .setDelimiter(' ').setMaxFileSize(100L).setMaxHistory(1).register();

    @Override
    public long getIntervalMillis() {
        return TimeUnit.HOURS.toMillis(1);
    }

    @Override
    public void run() throws Exception {
        try {
            RuntimeMXBean runtimeMXBean = ManagementFactory.getRuntimeMXBean();

            runtimeLogger.stat(StringUtils2.getStatKey(), "runtime", "name").recordStrings(runtimeMXBean.getName());
            runtimeLogger.stat(StringUtils2.getStatKey(), "runtime", "startTime")
                    .recordStrings(String.valueOf(runtimeMXBean.getStartTime()));

            List<String> inputArgs = runtimeMXBean.getInputArguments();
            // No arguments row is written when the list is null or empty.
            if (inputArgs != null && !inputArgs.isEmpty()) {
                runtimeLogger.stat(StringUtils2.getStatKey(), "runtime", "inputArguments")
                        .recordStrings(inputArgs.toArray(new String[inputArgs.size()]));
            }

            Map<String, String> sysProps = runtimeMXBean.getSystemProperties();
            // One row per system property, with the property name as the third key component.
            for (Map.Entry<String, String> entry : sysProps.entrySet()) {
                runtimeLogger.stat(StringUtils2.getStatKey(), "system", entry.getKey()).recordStrings(entry.getValue());
            }

        } catch (Throwable t) {
        }
    }

}
