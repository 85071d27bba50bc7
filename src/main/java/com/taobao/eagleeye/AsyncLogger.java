/*
 * Decouples span producers from a LogSink. append only offers to a bounded queue. One worker
 * thread, made by start, takes spans, encodes them into the sink and flushes whenever the queue
 * runs dry. appended and written count spans in and out, and flush waits on them. write bypasses
 * the queue and goes straight to the sink set by start.
 */
package com.taobao.eagleeye;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Queues spans; a daemon thread encodes them into the sink. A span that finds the queue full is
 * dropped.
 */
public class AsyncLogger extends LogSink {
    public final BlockingQueue<TraceSpan> queue;
    public final AtomicLong appended = new AtomicLong();
    public final AtomicLong written = new AtomicLong();
    public LogSink sink;
    public EventEncoder encoder;
    public Thread worker;

    /** The queue holds maxQueue spans, or bufferSize when maxQueue is not positive. */
    public AsyncLogger(int bufferSize, int maxQueue) {
        // For example, (bufferSize 4096, maxQueue 0) gives a queue of 4096 spans.
        this.queue = new ArrayBlockingQueue<TraceSpan>(maxQueue > 0 ? maxQueue : bufferSize);
    }

    public void start(final LogSink sink, final EventEncoder encoder, String threadName) {
        this.sink = sink;
        this.encoder = encoder;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // take blocks until a span arrives.
                        TraceSpan span = queue.take();
                        try {
                            encoder.write(span, sink);
                        } catch (Exception e) {
                            EagleEye.selfLogThrowable("[ERROR] fail to write span to " + sink.getLocation(), e);
                        }
                        // Counted even when encoding failed, so flush never waits on a span that
                        // was dropped.
                        written.incrementAndGet();
                        // Flushes only once the queue is drained, so a burst of spans shares one
                        // flush.
                        if (queue.isEmpty()) {
                            sink.flush();
                        }
                    } catch (InterruptedException e) {
                        // An interrupt, sent by close, ends the worker; spans still queued are not
                        // written.
                        return;
                    }
                }
            }
        }, threadName);
        worker.setDaemon(true);
        worker.start();
        // onStart runs after the worker has started.
        sink.onStart();
    }

    public void append(TraceSpan span) {
        // offer never blocks. With the queue full it returns false, the span is lost and appended
        // is not increased.
        if (queue.offer(span)) {
            appended.incrementAndGet();
        }
    }

    @Override
    public void write(String message) {
        sink.write(message);
    }

    /** Waits (at most a second) until the spans queued so far are written, then flushes the sink. */
    @Override
    public void flush() {
        // Spans appended after this snapshot are not waited for. For example, with appended 10 and
        // written 7, it polls every 5 ms until written reaches 10 or the second runs out.
        long target = appended.get();
        long deadline = System.currentTimeMillis() + 1000;
        while (written.get() < target && System.currentTimeMillis() < deadline) {
            try {
                TimeUnit.MILLISECONDS.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting; the sink is still flushed.
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (sink != null) {
            sink.flush();
        }
    }

    @Override
    public void close() {
        // Flushes first, so queued spans are written before the worker is interrupted and the sink
        // is stopped and closed.
        flush();
        if (worker != null) {
            worker.interrupt();
        }
        if (sink != null) {
            sink.onStop();
            sink.close();
        }
    }

    @Override
    public String getLocation() {
        // null before start has set a sink.
        return sink == null ? null : sink.getLocation();
    }

    @Override
    public String toString() {
        return "AsyncLogger [location=" + getLocation() + "]";
    }
}
