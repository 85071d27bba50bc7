/*
 * Drives real logback loggers under Robolectric and reads back what the SLS producer wrote to the
 * app's files directory. SlsConfigHolder holds one ProjConfig per appender type and must be set
 * before logging. The producer takes up that config asynchronously, so each test logs repeatedly
 * until the log store's file appears. The sunfire test also turns that file into a directory and
 * waits for the producer's failure callback to log a warning on DEFAULT.
 */
package com.ralrolia.saas.pos.component.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import com.alibaba.fastjson.JSON;
import com.ralrolia.saas.pos.common.enums.LogLevelEnum;
import com.ralrolia.saas.pos.common.sunfire.SunfireLog;
import com.ralrolia.saas.pos.common.utils.LoggerAsynUtil;
import com.ralrolia.saas.pos.common.utils.LoggerUtil;
import com.ralrolia.saas.pos.component.android.AndroidContextHolder;
import com.ralrolia.saas.pos.component.log.appender.AppenderTypeEnum;
import com.ralrolia.saas.pos.component.log.config.ProjConfig;
import com.ralrolia.saas.pos.component.ctx.AppContextHolder;
import com.ralrolia.saas.pos.component.ctx.BaseAppContext;
import com.ralrolia.saas.pos.component.log.config.SlsConfigHolder;
import com.ralrolia.saas.pos.component.log.sunfire.SunfireLoggerUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/** "sls::" lines reach the SLS producer through the appenders that logback.xml attaches. */
@RunWith(RobolectricTestRunner.class)
public class SlsAppenderTest {

    @Before
    public void setUp() {
        // The producer writes under this application's files directory, so the context must be set
        // before any logging.
        AndroidContextHolder.set(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Keeps the trace id from one test out of the next.
        MDC.clear();
    }

    /**
     * The file for one log store under project kry-pos; the tests read the producer's sent lines
     * from it.
     */
    private static File sent(String logStore) {
        return new File(AndroidContextHolder.get().getFilesDir(), "sls/kry-pos/" + logStore + ".log");
    }

    private static void setConfig(AppenderTypeEnum type, String logStore) {
        SlsConfigHolder.setConfig(type, ProjConfig.builder()
                .endPoint("localhost").project("kry-pos").logStore(logStore).ak("ak").aks("sk").build());
    }

    @Test
    public void cloudLineReachesTheProducerWithTraceIdAndLevel() throws Exception {
        setConfig(AppenderTypeEnum.XLOG, "online");
        MDC.put("EAGLEEYE_TRACE_ID", "trace-7");
        File sent = sent("online");
        // Deleting the file first means its existence can only come from lines sent in this test.
        sent.delete();

        // The producer takes up its config on its own thread and drops lines until it has.
        for (int i = 0; i < 100 && !sent.exists(); i++) {
            LoggerUtil.cloud(LoggerFactory.getLogger("DEFAULT"), LogLevelEnum.WARN, "hello");
            Thread.sleep(100);
        }

        List<String> lines = Files.readAllLines(sent.toPath(), StandardCharsets.UTF_8);
        // The first line is one JSON object, whose content, trace_id and level fields come from
        // the message, the MDC trace id and the log level.
        Map<?, ?> log = JSON.parseObject(lines.get(0), Map.class);
        assertEquals("hello", log.get("content"));
        assertEquals("trace-7", log.get("trace_id"));
        assertEquals("WARN", log.get("level"));
    }

    @Test
    public void sunfireLineCarriesTheAppContextAndAFailedSendIsReported() throws Exception {
        // The app context supplies device_id and store_shop_id, which the sunfire line must carry.
        AppContextHolder.set(BaseAppContext.builder().deviceId("dev-1").shopId("shop-9").build());
        setConfig(AppenderTypeEnum.SUNFIRE, "sunfire");
        File sent = sent("sunfire");
        sent.delete();
        SunfireLog log = new SunfireLog();
        log.setBizAction("PRINT_CENTER");

        for (int i = 0; i < 100 && !sent.exists(); i++) {
            // The util joins its arguments, so "printed " and "A1" become the content "printed
            // A1".
            SunfireLoggerUtil.info(log, "printed ", "A1");
            Thread.sleep(100);
        }

        Map<?, ?> line = JSON.parseObject(
                Files.readAllLines(sent.toPath(), StandardCharsets.UTF_8).get(0), Map.class);
        assertEquals("dev-1", line.get("device_id"));
        assertEquals("shop-9", line.get("store_shop_id"));
        assertEquals("PRINT_CENTER", line.get("biz_action"));
        assertEquals("printed A1", line.get("content"));

        // A JSON payload handed as the one argument of the line is what gets parsed.
        LoggerFactory.getLogger("SUNFIRE_LOG").info("sls::{}", "{\"biz_action\":\"SCAN\"}");
        // Sending is asynchronous, so the file is polled for up to about 10 s until the SCAN line
        // shows up.
        for (int i = 0; i < 100 && !new String(Files.readAllBytes(sent.toPath()), StandardCharsets.UTF_8).contains("\"SCAN\""); i++) {
            Thread.sleep(100);
        }
        assertTrue(new String(Files.readAllBytes(sent.toPath()), StandardCharsets.UTF_8).contains("\"biz_action\":\"SCAN\""));

        // The store can take no more lines: the producer's callback reports it.
        ListAppender<ILoggingEvent> warnings = new ListAppender<>();
        warnings.start();
        ((Logger) LoggerFactory.getLogger("DEFAULT")).addAppender(warnings);
        // A directory with the same name makes further writes to the store fail.
        assertTrue(sent.delete() && sent.mkdir());
        // Keeps logging until a "sls snd failed" warning appears, giving the producer time to try
        // a send and report the failure.
        for (int i = 0; i < 100 && !reported(warnings); i++) {
            SunfireLoggerUtil.info(log, "printed ", "A2");
            Thread.sleep(100);
        }
        assertTrue(reported(warnings));
    }

    @Test
    public void cloudDebugLineKeepsItsBody() {
        ListAppender<ILoggingEvent> lines = new ListAppender<>();
        lines.start();
        Logger logger = (Logger) LoggerFactory.getLogger("cloud-debug");
        // DEBUG is enabled explicitly so the debug-level cloud line is not filtered before
        // reaching the appender.
        logger.setLevel(Level.DEBUG);
        logger.addAppender(lines);

        LoggerAsynUtil.cloud(logger, LogLevelEnum.DEBUG, "order {0}", "A1");

        // The pattern is filled MessageFormat-style, and "sls::" is put in front, which is the
        // marker the SLS appenders pick out.
        assertEquals("sls::order A1", lines.list.get(0).getFormattedMessage());
    }

    /**
     * True when any captured event is the producer's send-failure warning.
     */
    private static boolean reported(ListAppender<ILoggingEvent> lines) {
        for (ILoggingEvent line : lines.list) {
            if (line.getFormattedMessage().startsWith("sls snd failed")) {
                return true;
            }
        }
        return false;
    }
}
