/*
 * Runs EagleEye's trace, stat, task, config and stack-trace code for real and checks the files it
 * writes under baseLogDir. Tests read those files back through read, and use waitFor where a
 * writer adds lines some time later. All tests share EagleEye's static state and one log folder,
 * so earlier lines stay in the files; checks therefore use contains or endsWith on a whole file.
 * The one exact match on a whole file is for trace-biz.log. The context left in
 * EagleEye.threadLocal is cleared after each test.
 */
package com.taobao.eagleeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;

/** EagleEye's trace, stat, task, config and stack-trace jobs, logging into a temp folder. */
public class EagleEyeTest {

    static {
        // Runs when the test class loads, before any test method touches EagleEye. A path already
        // set as a system property is kept.
        if (System.getProperty("EAGLEEYE.LOG.PATH") == null) {
            try {
                // createTempDirectory makes a new folder with a unique name, so logs from an
                // earlier run never end up in the files read here.
                System.setProperty("EAGLEEYE.LOG.PATH", Files.createTempDirectory("eagleeye").toString());
            } catch (IOException e) {
                // A checked IOException can't leave a static initializer. Wrapping it makes the
                // class fail to load, and every test then errors instead of running without a log
                // path.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * A file that does not exist yet reads as "" rather than throwing, so waitFor can poll before
     * the writer has created the file.
     */
    static String read(String name) throws IOException {
        File file = new File(EagleEye.baseLogDir + name);
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    /**
     * Polls up to 60 times with 100 ms sleeps, about 6 s in all. It then does one last read, so
     * the result is the final state. On timeout it returns false, and assertTrue reports the
     * failure.
     */
    static boolean waitFor(String name, String text) throws Exception {
        for (int i = 0; i < 60 && !read(name).contains(text); i++) {
            Thread.sleep(100);
        }
        return read(name).contains(text);
    }

    @After
    public void leaveNoContext() {
        // A test that opens a context leaves it in this thread-local. Removing it keeps it from
        // reaching the next test run on the same JUnit thread.
        EagleEye.threadLocal.remove();
    }

    @Test
    public void traceLoggerWritesTheContextsLinesAndWarnsOfNullContent() throws Exception {
        String traceId = EagleEye.getStackInfo(true).getKey();
        TraceLogger logger = new TraceLoggerBuilder("biz").getOrCreate();
        logger.log("d", "e", "hi");
        logger.log("d", "e", null);
        // The check below reads the file directly, so the handler is flushed first.
        logger.getHandler().flush();

        String log = read("trace-biz.log");
        // matches must cover the whole file. The null-content call must therefore add no second
        // line; it only leaves the WARN line checked in eagleeye.log.
        assertTrue(log, log.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}\\|" + traceId + "\\|0\\|d\\|e\\|0\\|\\|hi\r\n"));
        assertTrue(read("eagleeye.log").contains("[WARN] TraceLogger[biz] not logged for logContent is null"));
    }

    @Test
    public void statLoggerSendsEndedWindows() throws Exception {
        MetricBuilder logger = EagleEye.statLoggerBuilder("sum").setInterval(1).register();
        // Registering the same name again returns the same builder, even though this call gives no
        // interval.
        assertSame(logger, EagleEye.statLoggerBuilder("sum").register());
        while (System.currentTimeMillis() % 1000 > 100) {
            Thread.sleep(5); // both adds early in one window, not across two
        }
        logger.stat("a", "b", "c").batchAdd(1, 2);
        logger.stat("a", "b", "c").batchAdd(1, 2);
        // Per column, the two adds of (1, 2) sum to 1+1=2 and 2+2=4. waitFor is used because the
        // window is written only after it ends.
        assertTrue(waitFor("stat-sum.log", "|a,b,c|2,4\r\n"));
    }

    @Test
    public void fullWindowDropsNewKeysOrSendsAtOnce() throws Exception {
        MetricBuilder dropping = EagleEye.statLoggerBuilder("drop").setMaxItems(1).setCompact(true).register();
        // With one item allowed and compact set, the second key is dropped and only a,b,c stays in
        // the window.
        dropping.stat("a", "b", "c").batchAdd(1);
        dropping.stat("x", "y", "z").batchAdd(1);
        assertEquals("[StatKeys [a,b,c]]", String.valueOf(dropping.getStatData().entries.keySet()));

        MetricBuilder sending = EagleEye.statLoggerBuilder("full").setMaxItems(1).register();
        sending.stat("a", "b", "c").batchAdd(1);
        // Without compact, the new key sends the full window at once. The file is read without
        // waiting, and the new window holds only x,y,z.
        sending.stat("x", "y", "z").batchAdd(2);
        assertTrue(read("stat-full.log").endsWith("|a,b,c|1\r\n"));
        assertEquals("[StatKeys [x,y,z]]", String.valueOf(sending.getStatData().entries.keySet()));
    }

    @Test
    public void batchAddSumsEveryThreadsValues() throws Exception {
        final BatchStat stat = new BatchStat();
        List<Thread> threads = new ArrayList<Thread>();
        for (int t = 0; t < 4; t++) {
            // Thread t adds an array of t+1 ones. Column 0 gets all four threads: 4 × 20000 =
            // 80000. Column 3 gets only the last thread: 20000. This checks that concurrent adds
            // are not lost and that longer arrays add columns.
            final long[] values = new long[t + 1];
            java.util.Arrays.fill(values, 1);
            threads.add(new Thread(() -> {
                for (int i = 0; i < 20000; i++) {
                    stat.batchAdd(values);
                }
            }));
        }
        for (Thread thread : threads) {
            thread.start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        StringBuilder sums = new StringBuilder();
        stat.appendTo(sums, ',');
        assertEquals("80000,60000,40000,20000", sums.toString());
    }

    @Test
    public void tasksAreScheduledOnceAndGcRowsReachTheJvmLog() throws Exception {
        TaskScheduler.startAll();
        TaskScheduler.startAll();
        // The second startAll call must add nothing, so the executor's queue still holds six
        // tasks.
        assertEquals(6, TaskScheduler.executor.getQueue().size());

        // GcMetrics is run and sent directly rather than waiting for its scheduled run.
        new GcMetrics().run();
        StatLoggerRegistry.send(GcMetrics.reporter.getStatData());
        assertTrue(read("stat-eagleeye-jvm.log").contains(",gc,"));
    }

    static void runScript(File script, String text, long stamp) throws IOException {
        Files.write(script.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // setLastModified returns false on failure. Every call passes a larger stamp than the
        // last, so each rewrite carries a new modification time.
        assertTrue(script.setLastModified(stamp));
        ConfigScript.loadConfigScript();
    }

    @Test
    public void configScriptSetsSamplingAndAddsCompiledRules() throws Exception {
        File script = new File(EagleEye.baseLogDir + "eagleeye_config");
        try {
            runScript(script, "setSamplingInterval\n25\n", 1_000_000L);
            assertEquals(25, EagleEye.getSamplingInterval());
            ExtendedRecord record = new ExtendedRecord("trace", "0.1");
            record.type = 4;
            final StringBuilder out = new StringBuilder();
            new PipeRecordFormatter().write(record, new LogSink() {
                @Override
                public void write(String message) {
                    out.append(message);
                }
            });
            // Record type 4 is written with the sampling interval 25 appended as "#25".
            assertEquals("trace|0|0|0.1|#25\r\n", out.toString());

            runScript(script, "setSamplingInterval\n0\n", 2_000_000L);
            // An interval of 0 is refused, and the earlier 25 stays.
            assertEquals(25, EagleEye.getSamplingInterval());

            runScript(script, "addListener\nCallSiteRule\nif (callSite > 1) throw new Exception(\"bad call site\");\n", 3_000_000L);
            List<ContextListener> added = ListenerRegistry.getListeners();
            assertEquals("CallSiteRule", added.get(added.size() - 1).getClass().getSimpleName());

            runScript(script, "addListener\nBrokenRule\nthis is not java\n", 4_000_000L);
            // A body that does not compile leaves the very same list object and logs a warning.
            assertSame(added, ListenerRegistry.getListeners());
            assertTrue(read("eagleeye.log").contains("[WARN] Fail to compile listener, name=BrokenRule"));
        } finally {
            // Restores interval 1 and removes the script, so later tests see the default sampling.
            EagleEye.setSamplingInterval(1);
            script.delete();
        }
    }

    @Test
    public void stackTraceReporterLogsTheBusyThreadsTreeAndDump() throws Exception {
        EagleEye.enableDumpLog(true);
        final AtomicBoolean busy = new AtomicBoolean(true);
        Thread worker = new Thread(() -> {
            long spins = 0;
            // The spin keeps the worker running, so the sampler finds it busy.
            while (busy.get()) {
                spins++;
            }
        }, "busy-worker");
        worker.start();
        StackTraceReporter reporter = new StackTraceReporter();
        reporter.event = EagleEye.getStackInfo(true);
        reporter.name = "busy";
        reporter.threadId = worker.getId();
        reporter.intervalMillis = 10;
        // The fields are set by hand here. Start and next-dump times both begin at now.
        reporter.startTime = reporter.nextDumpTime = System.currentTimeMillis();
        reporter.thread = new Thread(reporter, "sampler");
        try {
            reporter.thread.start();
            // At a 10 ms interval, 300 ms leaves room for about 30 samples.
            Thread.sleep(300);
            reporter.stop();
            // The join is bounded to 5 s so that a sampler that fails to stop can't hang the
            // build.
            reporter.thread.join(5000);
        } finally {
            // In finally, so the spinning worker ends even when the sampler fails.
            busy.set(false);
            EagleEye.enableDumpLog(false);
        }
        assertTrue(read("eagleeye.log").contains("[DEBUG] StackTraceStat: (busy)\r\n"));
        assertTrue(read("eagleeye.log").contains("busy-worker_" + worker.getId() + " -> "));
        String dump = read("dump.log");
        assertTrue(dump, dump.contains("\"traceId\":\"" + reporter.event.getKey() + "\"") && dump.contains("\"type\":\"StackTrace\""));
        assertFalse(dump.contains("\"cnt\":0"));
    }

    @Test
    public void fileOptionsRejectSizesUnderTenMegabytes() {
        assertThrows(IllegalArgumentException.class, () -> new TraceLoggerBuilder("small").setMaxFileSize(5));
        // Sizes are in megabytes: 10 gives 10 << 20 = 10485760 bytes, while 5 throws.
        assertEquals(10L << 20, new TraceLoggerBuilder("small").setMaxFileSize(10).maxFileSize);
    }
}
