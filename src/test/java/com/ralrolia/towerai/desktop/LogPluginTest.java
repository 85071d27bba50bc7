/*
 * Checks that the log channel writes Dart's messages through the SLF4J loggers TOWER_INFO and
 * TOWER_ERROR. Most tests catch the events with a Logback ListAppender attached in setUp. The last
 * test resets Logback, loads its configuration again and reads the files it writes under the app's
 * external files dir.
 */
package com.ralrolia.towerai.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.classic.util.ContextInitializer;
import ch.qos.logback.core.read.ListAppender;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.slf4j.LoggerFactory;

@RunWith(RobolectricTestRunner.class)
public class LogPluginTest {
    private final DartExecutor dart = new DartExecutor();
    /**
     * Collects every event of the two loggers in memory. Logback stores nothing in it until
     * start() has been called.
     */
    private final ListAppender<ILoggingEvent> lines = new ListAppender<>();

    @Before
    public void setUp() {
        lines.start();
        for (String name : new String[]{"TOWER_INFO", "TOWER_ERROR"}) {
            ((Logger) LoggerFactory.getLogger(name)).addAppender(lines);
        }
        new LogPlugin(dart).register();
    }

    private ILoggingEvent only() {
        // Exactly one event is expected, so a second write or a duplicate appender fails the test.
        assertEquals(1, lines.list.size());
        return lines.list.get(0);
    }

    @Test
    public void writeInfoLogsOnTowerInfo() {
        DartExecutor.Reply reply = dart.call(LogPlugin.CHANNEL_NAME, "writeInfo", Collections.singletonMap("message", "hello"));

        assertTrue(reply.isDone());
        // writeInfo completes with a null value.
        assertNull(reply.getValue());
        assertEquals("TOWER_INFO", only().getLoggerName());
        assertEquals("hello", only().getFormattedMessage());
    }

    @Test
    public void writeErrorLogsOnTowerError() {
        dart.call(LogPlugin.CHANNEL_NAME, "writeError", Collections.singletonMap("message", "boom"));

        assertEquals("TOWER_ERROR", only().getLoggerName());
        assertEquals(Level.ERROR, only().getLevel());
    }

    @Test
    public void missingMessageLogsAnEmptyLine() {
        // With no arguments at all, the message is logged as an empty string and the call does not
        // fail.
        dart.call(LogPlugin.CHANNEL_NAME, "writeInfo", null);

        assertEquals("", only().getFormattedMessage());
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void linesGoToTheirFilesUnderTheLogRoot() throws Exception {
        // Logback reads logback.xml again, as at the start of this test's app process.
        LoggerContext logging = (LoggerContext) LoggerFactory.getILoggerFactory();
        // reset drops the current appenders, including the ListAppender from setUp, before
        // autoConfig loads logback.xml again.
        logging.reset();
        new ContextInitializer(logging).autoConfig();

        dart.call(LogPlugin.CHANNEL_NAME, "writeInfo", Collections.singletonMap("message", "hello"));
        dart.call(LogPlugin.CHANNEL_NAME, "writeError", Collections.singletonMap("message", "bad"));

        // The log root is the "logs" folder under the app's external files dir.
        File root = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "logs");
        String info = read(new File(root, "TOWER_INFO.log"));
        // Each line is expected as level, logger name, an empty bracket field, then the message.
        assertTrue(info, info.contains("INFO  TOWER_INFO [] - hello"));
        // Each logger has its own file, so the error line must not appear in TOWER_INFO.log.
        assertFalse(info.contains("bad"));
        assertTrue(read(new File(root, "TOWER_ERROR.log")).contains("ERROR TOWER_ERROR [] - bad"));
    }
}
