/*
 * Thread pool that carries the submitting thread's trace context into its tasks. Each task is
 * wrapped when it is handed in, taking a snapshot of the caller's MDC trace keys plus a fresh
 * thread trace id from the generator. The worker writes that snapshot into its own MDC before
 * running the task and clears it in finally, so the next task on the same pooled thread does not
 * see it.
 */
package com.ralrolia.device.base.trace.executor;

import com.ralrolia.device.base.trace.TraceAbility;
import com.ralrolia.device.base.trace.TraceContext;
import com.ralrolia.device.base.trace.api.Generator;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 可用于线程传递的线程池
 */
public class TraceableThreadPoolExecutor extends ThreadPoolExecutor {

    /**
     * Null after the six-argument constructor; snapshots then carry a null thread trace id, which
     * putMdc skips, so no THREAD_TRACE_ID is written.
     */
    private Generator mGenerate;

    public TraceableThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, ThreadPoolExecutor.DiscardPolicy handler, Generator generator) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        this.mGenerate = generator;
    }

    @Override
    public void execute(final Runnable command) {
        // submit() builds its task through newTaskFor and then reaches here, so the task is
        // wrapped twice and the generator runs twice. The inner FutureTask's thread id is the one
        // set while the task body runs.
        super.execute(new ContextRunnable(command, mGenerate));
    }

    @Override
    public <T> RunnableFuture<T> newTaskFor(final Runnable runnable, final T value) {
        return new FutureTask<T>(runnable, value) {
            // Field initializers run in the constructor, on the submitting thread, so this
            // captures the caller's context rather than the worker's.
            public final TraceContext traceContext = TraceAbility.getTraceContext().setThreadTraceId(mGenerate == null ? null : mGenerate.generate());

            @Override
            public void run() {
                TraceAbility.setTraceContext(traceContext);
                try {
                    super.run();
                } finally {
                    TraceAbility.clearTraceContext();
                }

            }
        };
    }

    @Override
    public <T> RunnableFuture<T> newTaskFor(final Callable<T> callable) {
        return new FutureTask<T>(callable) {
            public final TraceContext traceContext = TraceAbility.getTraceContext().setThreadTraceId(mGenerate == null ? null : mGenerate.generate());

            @Override
            public void run() {
                TraceAbility.setTraceContext(traceContext);
                try {
                    super.run();
                } finally {
                    TraceAbility.clearTraceContext();
                }
            }
        };
    }

    public TraceableThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        mGenerate = null;
    }

    public static final class ContextRunnable implements Runnable {

        public final Runnable runnable;

        public final TraceContext traceContext;

        public ContextRunnable(Runnable runnable, Generator generator) {
            this.runnable = runnable;
            this.traceContext = TraceAbility.getTraceContext().setThreadTraceId(generator == null ? null : generator.generate());
        }

        @Override
        public void run() {
            TraceAbility.setTraceContext(traceContext);
            try {
                runnable.run();
            } finally {
                // Clearing removes all five keys; whatever the worker thread had in them before is
                // not restored.
                TraceAbility.clearTraceContext();
            }
        }

    }

}
