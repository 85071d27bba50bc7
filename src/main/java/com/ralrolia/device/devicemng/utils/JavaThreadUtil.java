/*
 * Runs tasks on one shared cached pool, which starts a new thread whenever none is idle and has no
 * upper bound; idle threads are reclaimed after a minute.
 */
package com.ralrolia.device.devicemng.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 工作线程：任务可能长时间阻塞（打包、上传），按需新建线程
 */
public class JavaThreadUtil {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ExecutorService WORK_EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "devicemng-work-" + COUNT.incrementAndGet());
        // Daemon threads do not keep the JVM alive, so work still running when the process exits
        // is abandoned.
        thread.setDaemon(true);
        return thread;
    });

    private JavaThreadUtil() {
    }

    public static void runOnWorkThread(Runnable runnable) {
        WORK_EXECUTOR.execute(runnable);
    }
}
