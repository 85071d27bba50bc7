/*
 * Runs periodic tasks on one shared scheduled executor. startAll schedules the six built-in metric
 * tasks once per process, guarded by a compare-and-set flag. Each task first fires 5 seconds
 * before a minute boundary and then repeats at its own interval. Tasks are wrapped in TaskRunner
 * so that an Exception is logged instead of ending later repetitions.
 */
package com.taobao.eagleeye;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class TaskScheduler {

    /**
     * A single worker thread runs every task in turn, so a slow task delays the others.
     */
    public static final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1,
            new NamedThreadFactory("EagleEye-ScheduleTaskController-worker", true));
    public static AtomicBoolean started = new AtomicBoolean(false);

    public static void schedule(ScheduledTask task) {
        if (task != null) {
            try {
                long interval = task.getIntervalMillis();
                executor.scheduleAtFixedRate(new TaskRunner(task), computeInitialDelay(), interval,
                        TimeUnit.MILLISECONDS);

                EagleEye.selfLog("[INFO] scheduled task " + task.getClass().getSimpleName() + ", intervalMillis=" + interval);
            } catch (Throwable e) {
                EagleEye.selfLogThrowable("[ERROR] fail to schedule task:" + task.getClass().getSimpleName(), e);
            }
        }
    }

    public static long computeInitialDelay() {
        // 到下一分钟前5s
        long now = System.currentTimeMillis();
        // Example: now 125,000 ms gives a boundary of 180,000, target 175,000 and a delay of
        // 50,000. At now 174,998 the delay would be 2, which is 5 or less, so a minute is added to
        // make 60,002.
        long initialDelay = ((now / 1000 / 60 + 1) * 60 * 1000 - 5000) - now;
        if (initialDelay <= 5) {
            initialDelay += 60 * 1000;
        }
        return initialDelay;
    }

    public static void startAll() {
        if (!started.compareAndSet(false, true)) {
            return;
        }
        // After shutdown, pending delayed runs are dropped rather than executed.
        executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);

        schedule(new ClassLoadingMetrics());
        schedule(new GcMetrics());
        schedule(new MemoryPoolMetrics());
        schedule(new OsMetrics());
        schedule(new RuntimeInfoTask());
        schedule(new JvmStatsTask());
    }

    public static class TaskRunner implements Runnable {

        public final ScheduledTask task;

        public TaskRunner(ScheduledTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            try {
                task.run();
            } catch (Exception e) {
                EagleEye.selfLogThrowable("[WARN] exception while running ScheduleTask: " + task.getClass().getSimpleName(), e);
            }
        }
    }
}
