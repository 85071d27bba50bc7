package com.ralrolia.towerai.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import java.util.Collections;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Before;
import org.junit.Test;
import org.slf4j.LoggerFactory;

public class LogPluginTest {
    private final DartExecutor dart = new DartExecutor();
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
        assertEquals(1, lines.list.size());
        return lines.list.get(0);
    }

    @Test
    public void writeInfoLogsOnTowerInfo() {
        DartExecutor.Reply reply = dart.call(LogPlugin.CHANNEL_NAME, "writeInfo", Collections.singletonMap("message", "hello"));

        assertTrue(reply.isDone());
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
        dart.call(LogPlugin.CHANNEL_NAME, "writeInfo", null);

        assertEquals("", only().getFormattedMessage());
    }
}
