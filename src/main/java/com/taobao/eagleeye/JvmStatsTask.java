/*
 * Once a minute, records JVM thread statistics to two stat logs. Aggregate counts and per-state
 * totals go to eagleeye-jvm, and one row per thread with id, daemon flag, CPU and user time goes
 * to eagleeye-thread. Each run logs counts first, then enumerates threads from the root thread
 * group. If that path throws, groupEnumSupported is cleared for good, and later runs read
 * ThreadInfo from the thread MXBean instead. lastStartedCount carries over between runs, so each
 * count row shows the threads started since the previous run.
 */
package com.taobao.eagleeye;

import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.util.concurrent.TimeUnit;

public class JvmStatsTask implements ScheduledTask {

    public static final MetricBuilder jvmLogger = EagleEye.statLoggerBuilder("eagleeye-jvm")
            .setMaxFileSize(100L).setMaxHistory(1).register();
    public static final MetricBuilder threadLogger = EagleEye.statLoggerBuilder("eagleeye-thread")
            .setMaxFileSize(100L).setMaxHistory(1).register();
    /**
     * Null when StringUtils2 yields no MXBean; run then returns without logging.
     */
    public static ThreadMXBean threadMxBean = StringUtils2.getThreadMXBean();
    /**
     * Starts at 0, so on the first run "started" equals the total started count.
     */
    public long lastStartedCount = 0;
    /**
     * Once false, every later run skips the thread-group walk and goes straight to the MXBean
     * path.
     */
    public boolean groupEnumSupported = true;

    @Override
    public long getIntervalMillis() {
        return TimeUnit.MINUTES.toMillis(1);
    }

    /**
     * 打印线程运行状态
     */
    public final void logThreadStates(Thread[] threads) {
        int n_new = 0, n_blocked = 0, n_runnable = 0, n_timed_waiting = 0, n_waiting = 0, n_terminated = 0;

        for (Thread thread : threads) {
            // Stopping at the first null is correct here because enumerate fills from index 0, and
            // the array from logThreadDetailByGroup always has at least one unused tail slot.
            if (thread == null) {
                break;
            }

            Thread.State state = thread.getState();
            switch (state) {
                case NEW:
                    n_new++;
                    break;
                case RUNNABLE:
                    n_runnable++;
                    break;
                case BLOCKED:
                    n_blocked++;
                    break;
                case WAITING:
                    n_waiting++;
                    break;
                case TIMED_WAITING:
                    n_timed_waiting++;
                    break;
                case TERMINATED:
                    n_terminated++;
                    break;
                default:
                    break;
            }
        }

        // Counts are recorded in the order new, runnable, blocked, waiting, timed-waiting,
        // terminated, which is not the order the counters are declared in.
        jvmLogger.stat(StringUtils2.getStatKey(), "thread", "state").recordLongs(
                n_new,
                n_runnable,
                n_blocked,
                n_waiting,
                n_timed_waiting,
                n_terminated);
    }

    public final void logThreadStatesFromInfo(ThreadInfo[] threads) {
        int n_new = 0, n_blocked = 0, n_runnable = 0, n_timed_waiting = 0, n_waiting = 0, n_terminated = 0;

        for (ThreadInfo thread : threads) {
            // getThreadInfo gives null for threads that ended after getAllThreadIds, and such
            // nulls can sit anywhere in the array, so they are skipped rather than ending the
            // loop.
            if (thread == null) {
                continue;
            }

            Thread.State state = thread.getThreadState();
            switch (state) {
                case NEW:
                    n_new++;
                    break;
                case RUNNABLE:
                    n_runnable++;
                    break;
                case BLOCKED:
                    n_blocked++;
                    break;
                case WAITING:
                    n_waiting++;
                    break;
                case TIMED_WAITING:
                    n_timed_waiting++;
                    break;
                case TERMINATED:
                    n_terminated++;
                    break;
                default:
                    break;
            }
        }

        jvmLogger.stat(StringUtils2.getStatKey(), "thread", "state").recordLongs(
                n_new,
                n_runnable,
                n_blocked,
                n_waiting,
                n_timed_waiting,
                n_terminated);
    }

    public final void logThreadCount() {
        long totalStarted = threadMxBean.getTotalStartedThreadCount();
        // Example: previous total 500, current total 530, so 30 threads started since the last
        // run.
        long started = totalStarted - lastStartedCount;
        lastStartedCount = totalStarted;
        // Values in order: live thread count, daemon thread count, threads started since the last
        // run, total started.
        jvmLogger.stat(StringUtils2.getStatKey(), "thread", "count").recordLongs(
                threadMxBean.getThreadCount(),
                threadMxBean.getDaemonThreadCount(),
                started,
                totalStarted);
    }

    public final void logThreadDetail() {
        if (groupEnumSupported) {
            try {
                logThreadDetailByGroup();
                return;
            } catch (Throwable e) {
                groupEnumSupported = false;
                EagleEye.selfLogThrowable("[WARN] fail to logThreadDetailByThreadGroup, use ThreadMxBean instead", e);
            }
        }
        logThreadDetailByMx();
    }

    public final void logThreadDetailByGroup() {
        ThreadGroup root = Thread.currentThread().getThreadGroup();

        ThreadGroup parent;
        // Climbs to the top-level group so that recursive enumeration reaches every group.
        while ((parent = root.getParent()) != null) {
            root = parent;
        }

        // Starts with twice the active-count estimate. When enumerate fills the array completely,
        // threads may have been dropped, so the array doubles and enumeration repeats; for
        // example, 40 active gives 80 slots, and a result of 80 retries with 160.
        Thread[] threads = new Thread[root.activeCount() * 2];
        while (root.enumerate(threads, true) == threads.length) {
            threads = new Thread[threads.length * 2];
        }

        logThreadStates(threads);
        logThreadCpu(threads);
    }

    public final void logThreadDetailByMx() {
        long[] threadIds = threadMxBean.getAllThreadIds();
        ThreadInfo[] threads = threadMxBean.getThreadInfo(threadIds);
        logThreadStatesFromInfo(threads);
        logThreadInfoCpu(threads);
    }

    public final void logThreadCpu(Thread[] threads) {
        // CPU and user times are read only when the MXBean both supports and has enabled thread
        // CPU timing; otherwise 0 is recorded for both.
        boolean threadCpuMetricSupported = true;
        if (!threadMxBean.isThreadCpuTimeSupported() || !threadMxBean.isThreadCpuTimeEnabled()) {
            threadCpuMetricSupported = false;
        }

        for (Thread thread : threads) {
            if (thread == null) {
                break;
            }

            String threadName = thread.getName();
            if (threadName != null) {
                // Pipes become underscores and commas become semicolons, so the name puts no '|'
                // or ',' into the stat key.
                threadName = threadName.replace('|', '_').replace(',', ';');
            } else {
                threadName = "null";
            }

            long id = thread.getId();
            long cpuTime = 0;
            long userTime = 0;

            if (threadCpuMetricSupported) {
                // A thread that ended after enumeration yields -1 here from the MXBean.
                cpuTime = threadMxBean.getThreadCpuTime(id);
                userTime = threadMxBean.getThreadUserTime(id);
            }

            String state = thread.getState().toString();
            int daemon = thread.isDaemon() ? 1 : 0;

            // Records id, daemon as 1 or 0, CPU time and user time in nanoseconds, keyed by thread
            // name and state.
            threadLogger.stat(StringUtils2.getStatKey(), threadName, state).recordLongs(id, daemon, cpuTime, userTime);
        }
    }

    public final void logThreadInfoCpu(ThreadInfo[] threads) {
        boolean threadCpuMetricSupported = true;
        if (!threadMxBean.isThreadCpuTimeSupported() || !threadMxBean.isThreadCpuTimeEnabled()) {
            threadCpuMetricSupported = false;
        }

        for (ThreadInfo thread : threads) {
            if (thread == null) {
                continue;
            }

            String threadName = thread.getThreadName();
            if (threadName != null) {
                threadName = threadName.replace('|', '_').replace(',', ';');
            } else {
                threadName = "null";
            }

            long id = thread.getThreadId();
            long cpuTime = 0;
            long userTime = 0;

            if (threadCpuMetricSupported) {
                cpuTime = threadMxBean.getThreadCpuTime(id);
                userTime = threadMxBean.getThreadUserTime(id);
            }

            String state = thread.getThreadState().toString();
            // daemon flag is not available from ThreadInfo
            int daemon = -1;

            threadLogger.stat(StringUtils2.getStatKey(), threadName, state).recordLongs(id, daemon, cpuTime, userTime);
        }
    }

    @Override
    public void run() throws Exception {
        if (threadMxBean == null) {
            return;
        }

        // Counts are logged on every run, whichever detail path is then used.
        logThreadCount();
        logThreadDetail();
    }

}
