/*
 * Checks trace-id propagation in two places. Hall's LoggerUtil prefixes each line with the
 * EagleEye trace id, or with "unknown" when the thread has none, and on a bad pattern it falls
 * back to the raw text. PosEagleEye's context keeps its id across setTraceContext calls, reaches
 * tasks run on EagleEyeThreadPoolExecutor, and is gone from the worker's MDC once the pool has run
 * them.
 */
package com.ralrolia.saas.pos.common.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;
import com.ralrolia.device.base.trace.enums.TraceTypeEnum;
import com.ralrolia.saas.hall.common.util.LoggerUtil;
import com.ralrolia.saas.pos.common.trace.executor.EagleEyeThreadPoolExecutor;
import com.taobao.eagleeye.EagleEye;

import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/** The trace context: hall's LoggerUtil prefix, PosEagleEye's MDC context and its pool. */
public class TraceContextTest {

    @Test
    public void loggerUtilPrefixesTheEagleEyeTraceId() throws Exception {
        // EagleEye needs a log directory; a temp one is used only when the property is not already
        // set.
        if (System.getProperty("EAGLEEYE.LOG.PATH") == null) {
            System.setProperty("EAGLEEYE.LOG.PATH", Files.createTempDirectory("eagleeye").toString());
        }
        Logger log = (Logger) LoggerFactory.getLogger("LoggerUtilTest");
        log.setLevel(Level.INFO);
        ListAppender<ILoggingEvent> lines = new ListAppender<ILoggingEvent>();
        lines.start();
        log.addAppender(lines);
        String traceId;
        try {
            LoggerUtil.info(log, "a {0}", 1);
            // Creates the thread's trace context, so the second line carries this id where the
            // first had "unknown".
            traceId = EagleEye.getStackInfo(true).getKey();
            LoggerUtil.info(log, "a {0}", 1);
            // "{0" is not a valid pattern, so formatting fails and the utility logs the raw
            // pattern followed by its error marker.
            LoggerUtil.info(log, "a {0", 1);
        } finally {
            // Clears the thread's EagleEye context so later tests on this thread start without a
            // trace.
            EagleEye.threadLocal.remove();
            log.detachAppender(lines);
        }
        assertEquals("[TraceId:unknown] a 1", lines.list.get(0).getFormattedMessage());
        assertEquals("[TraceId:" + traceId + "] a 1", lines.list.get(1).getFormattedMessage());
        assertTrue(lines.list.get(2).getFormattedMessage().startsWith("a {0【日志打印工具类异常】："));
    }

    @Test
    public void traceIdIsKeptAndFollowsTasksIntoThePool() throws Exception {
        PosEagleEye.setTraceContext(TraceTypeEnum.NORMAL);
        String traceId = PosEagleEye.getTraceId();
        assertFalse(traceId.isEmpty());
        // Setting the context again changes only the type; the id stays the same, as the next
        // assertion checks.
        PosEagleEye.setTraceContext(TraceTypeEnum.MESSAGE);
        assertEquals(traceId, PosEagleEye.getTraceId());

        final AtomicReference<Thread> worker = new AtomicReference<Thread>();
        final AtomicReference<Map<String, String>> mdcAfter = new AtomicReference<Map<String, String>>();
        // A one-thread pool whose factory records its worker and, after the worker loop returns at
        // shutdown, a copy of that thread's MDC.
        EagleEyeThreadPoolExecutor pool = new EagleEyeThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), r -> {
                    worker.set(new Thread(() -> {
                        r.run();
                        mdcAfter.set(MDC.getCopyOfContextMap());
                    }));
                    return worker.get();
                });
        try {
            // The task runs on the worker thread, yet it sees the submitter's trace id, so the
            // pool carries the context over.
            assertEquals(traceId, pool.submit(PosEagleEye::getTraceId).get(5, TimeUnit.SECONDS));
            assertEquals("MESSAGE", pool.submit(PosEagleEye::getTraceType).get(5, TimeUnit.SECONDS));
        } finally {
            pool.shutdown();
            PosEagleEye.clearTraceContext();
        }
        worker.get().join(5000);
        // The MDC must be empty or null once the worker has finished, which shows the pool's
        // wrapping removed what it put there.
        assertTrue(String.valueOf(mdcAfter.get()), mdcAfter.get() == null || mdcAfter.get().isEmpty());
    }
}
