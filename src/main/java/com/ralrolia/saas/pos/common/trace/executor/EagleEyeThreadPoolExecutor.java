/*
 * Thread pool that captures the submitting thread's ExecutorContext and trace context when a task
 * is handed in, restores them on the worker, and clears them afterwards. execute wraps each
 * command in ContextRunnable, and the newTaskFor overrides build FutureTasks that capture the same
 * contexts. Because submit builds its task through newTaskFor and then calls execute, submitted
 * tasks carry the contexts in both wrappers. Every instance is put into the static
 * ExecutorRegistry by its constructor and taken out by shutdown or shutdownNow. shutdownExecutors
 * walks that registry to shut down every executor still registered.
 */
package com.ralrolia.saas.pos.common.trace.executor;

import com.ralrolia.device.base.trace.TraceContext;
import com.ralrolia.saas.pos.common.trace.PosEagleEye;
import com.ralrolia.saas.pos.common.util.CollectionUtil;
import com.ralrolia.saas.pos.common.util.ListUtil;
import com.ralrolia.saas.pos.common.utils.LoggerAsynUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool that carries the executor and trace context into its tasks
 */
public final class EagleEyeThreadPoolExecutor extends ThreadPoolExecutor {

    private static final Logger LOGGER = LoggerFactory.getLogger("DEFAULT");

    public EagleEyeThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        // The executor stays in the static map, and so stays reachable, until shutdown or
        // shutdownNow is called on it.
        ExecutorRegistry.register(this);
    }

    public EagleEyeThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        ExecutorRegistry.register(this);
    }

    //
    // ------------------- runnable -------------------
    //

    public static final class ContextRunnable implements Runnable {

        public final Runnable task;

        public final IContext executorContext;

        public final TraceContext traceContext;

        private final Thread submitter;

        public ContextRunnable(Runnable task) {
            this.task = task;
            // The constructor runs on the submitting thread, so both contexts reflect the caller
            // at submission time, not at execution.
            this.executorContext = ExecutorContext.get();
            this.traceContext = PosEagleEye.getTraceContext();
            this.submitter = Thread.currentThread();
        }

        @Override
        public void run() {
            // The contexts are restored on the worker before the task runs. The finally block
            // clears them so a pooled thread does not carry them into its next task. This also
            // wipes any MDC keys the worker set itself. When the task runs on the submitting
            // thread, its own contexts are put back instead.
            ExecutorContext.set(executorContext);
            PosEagleEye.setTraceContext(traceContext);
            try {
                task.run();
            } finally {
                // When the task ran on the thread that submitted it, such as a rejection handler
                // running it in the caller, the caller's captured contexts are put back instead of
                // wiped.
                if (Thread.currentThread() == submitter) {
                    ExecutorContext.set(executorContext);
                    PosEagleEye.setTraceContext(traceContext);
                } else {
                    ExecutorContext.clear();
                    PosEagleEye.clearTraceContext();
                }
            }
        }

    }

    @Override
    public void execute(Runnable command) {
        // Wrapping happens here, so tasks passed straight to execute also carry contexts;
        // FutureTasks from submit get wrapped a second time.
        super.execute(new ContextRunnable(command));
    }


    //
    // ------------------- future -------------------
    //

    @Override
    public <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        // Field initializers run inside newTaskFor on the submitting thread, capturing its
        // contexts. Unlike ContextRunnable, the finally block always clears them with no submitter
        // check; an outer ContextRunnable then restores them if the caller ran the task.
        return new FutureTask<T>(runnable, value) {
            public final IContext executorContext = ExecutorContext.get();
            public final TraceContext traceContext = PosEagleEye.getTraceContext();

            @Override
            public void run() {
                ExecutorContext.set(executorContext);
                PosEagleEye.setTraceContext(traceContext);
                try {
                    super.run();
                } finally {
                    ExecutorContext.clear();
                    PosEagleEye.clearTraceContext();
                }
            }
        };
    }

    @Override
    public <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        // The Callable form follows the same capture, restore and clear steps as the Runnable form
        // above.
        return new FutureTask<T>(callable) {
            public final IContext executorContext = ExecutorContext.get();
            public final TraceContext traceContext = PosEagleEye.getTraceContext();

            @Override
            public void run() {
                ExecutorContext.set(executorContext);
                PosEagleEye.setTraceContext(traceContext);
                try {
                    super.run();
                } finally {
                    ExecutorContext.clear();
                    PosEagleEye.clearTraceContext();
                }
            }
        };
    }

    @Override
    public void shutdown() {
        super.shutdown();
        // Unregistering happens after super.shutdown, and tasks already queued still run with
        // their captured contexts.
        ExecutorRegistry.unregister(this);
    }

    @Override
    public List<Runnable> shutdownNow() {
        List<Runnable> list = super.shutdownNow();
        ExecutorRegistry.unregister(this);
        return list;
    }

    public static List<EagleEyeThreadPoolExecutor> queryExecutorHolder() {
        return ExecutorRegistry.listExecutors();
    }

    public static synchronized void shutdownExecutors() {
        // Executors that are already shut down or terminated are skipped. A failure on one
        // executor is logged and the loop moves on to the rest.
        List<EagleEyeThreadPoolExecutor> executors = ExecutorRegistry.listExecutors();
        for (EagleEyeThreadPoolExecutor executor : executors) {
            try {
                if (!executor.isShutdown() && !executor.isTerminated()) {
                    executor.shutdown();
                }
            } catch (Throwable e) {
                LoggerAsynUtil.error(e, LOGGER, "shutdown executor出现异常");
            }
        }
    }

    public static final class ExecutorRegistry {

        /**
         * The map serves as a concurrent set: each executor is stored as both key and value.
         */
        public static final Map<EagleEyeThreadPoolExecutor, Object> executors;

        static {
            executors = new ConcurrentHashMap<EagleEyeThreadPoolExecutor, Object>();
        }

        public static void register(EagleEyeThreadPoolExecutor executor) {
            executors.put(executor, executor);
        }

        public static List<EagleEyeThreadPoolExecutor> listExecutors() {
            Set<EagleEyeThreadPoolExecutor> set = executors.keySet();
            if (CollectionUtil.isEmpty(set)) {
                return ListUtil.empty();
            } else {
                return ListUtil.list(false, set);
            }
        }

        public static void unregister(EagleEyeThreadPoolExecutor executor) {
            executors.remove(executor);
        }

    }

}
