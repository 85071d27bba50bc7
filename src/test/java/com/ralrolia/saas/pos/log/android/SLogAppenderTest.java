/*
 * Checks that the two business loggers, SunfireLogger and SlsLogger, each turn one call into
 * exactly one point map in NativeApi.LOGS, with the log fields, the device fields and the MDC
 * trace id copied under snake_case keys. Before each test, setUp empties that list and puts a
 * trace id into the MDC, and tearDown clears the MDC afterwards. only() requires a single point,
 * so either a missing write or a duplicate write fails.
 */
package com.ralrolia.saas.pos.log.android;

import static org.junit.Assert.assertEquals;

import alsc.saas.pos.android.pos.NativeApi;
import alsc.saas.pos.android.pos.enums.Usage;

import com.ralrolia.saas.pos.log.api.logger.SlsLogger;
import com.ralrolia.saas.pos.log.api.logger.SunfireLogger;
import com.ralrolia.saas.pos.log.api.model.DeviceInfo;
import com.ralrolia.saas.pos.log.api.model.SlsLog;
import com.ralrolia.saas.pos.log.api.model.SunfireLog;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.slf4j.MDC;

/** Business log lines reach the native SLog logger through the appenders that logback.xml attaches. */
@RunWith(RobolectricTestRunner.class)
public class SLogAppenderTest {

    @Before
    public void setUp() {
        // The list keeps its contents across tests, so it is emptied first; otherwise only() would
        // see earlier points and its size check of one would fail.
        NativeApi.LOGS.clear();
        // Both tests expect this value under trace_id, so the loggers take it from the MDC at the
        // time of the call.
        MDC.put("EAGLEEYE_TRACE_ID", "trace-1");
    }

    @After
    public void tearDown() {
        // Removes the trace id so it cannot reach a later test that runs on the same thread.
        MDC.clear();
    }

    private static Map<String, Object> only() {
        // Fails when no point was written and when two or more were, as happens if a line reaches
        // the native logger through more than one appender.
        assertEquals(1, NativeApi.LOGS.size());
        return NativeApi.LOGS.get(0);
    }

    @Test
    public void sunfireLineIsACustomPointWithTheDeviceFields() {
        SunfireLog log = new SunfireLog();
        log.setBizAction("LAN_MONITOR");
        log.setStatus("N");
        DeviceInfo device = new DeviceInfo();
        device.setDeviceId("dev-1");
        device.setKryShopId("shop-9");

        SunfireLogger.info(log, device, "hello");

        Map<String, Object> point = only();
        // Sunfire lines are marked with the usage constant SB, while the SLS test below expects X.
        assertEquals(Usage.SB.getUsage(), point.get("usage"));
        assertEquals("dev-1", point.get("device_id"));
        assertEquals("shop-9", point.get("shop_id"));
        assertEquals("LAN_MONITOR", point.get("biz_action"));
        assertEquals("N", point.get("status"));
        assertEquals("hello", point.get("content"));
        assertEquals("trace-1", point.get("trace_id"));
        // Sunfire points carry use_monitor_content set to true, while the SLS point is checked for
        // over set to true.
        assertEquals(true, point.get("use_monitor_content"));
    }

    @Test
    public void slsLineIsATracedPointOfTheXlogStore() {
        SlsLog log = new SlsLog();
        log.setBizAction("PULL_LOG");

        SlsLogger.info(log, "hi");

        Map<String, Object> point = only();
        assertEquals(Usage.X.getUsage(), point.get("usage"));
        assertEquals("PULL_LOG", point.get("biz_action"));
        assertEquals("hi", point.get("content"));
        assertEquals("trace-1", point.get("trace_id"));
        assertEquals(true, point.get("over"));
    }
}
