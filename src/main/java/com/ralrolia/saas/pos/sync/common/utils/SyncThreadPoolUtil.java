/*
 * Runs hub tasks on one shared cached pool. Each execute call reuses an idle thread or starts a
 * new one, and there is no cap on the count.
 */
package com.ralrolia.saas.pos.sync.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The hub's shared worker threads; they never keep the process alive.
 */
public class SyncThreadPoolUtil {
    /**
     * Created once, when the class loads, and shared by every caller of execute.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new SyncThreadFactory("sync-worker"));

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static class SyncThreadFactory implements ThreadFactory {
        private final String prefix;
        private final AtomicInteger count = new AtomicInteger();

        public SyncThreadFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // count starts at 0 and incrementAndGet returns 1 first, so threads are named
            // prefix-1, prefix-2 and so on. The atomic counter keeps names unique when threads are
            // made concurrently.
            Thread thread = new Thread(runnable, prefix + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
