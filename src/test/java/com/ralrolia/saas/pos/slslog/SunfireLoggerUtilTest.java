/*
 * Checks that SunfireLoggerUtil writes each line to the SUNFIRE_LOG logback logger as "sls::"
 * followed by a JSON object, and where the line's device fields come from. A ListAppender attached
 * in setUp captures the lines, and line() strips the prefix and parses them. DeviceInfoHolder is
 * reset before and after each test. With device info already held, the line carries it at once.
 * With none held, the first line goes out without a device id while the holder is filled from the
 * device provider's activation call, and the next line carries those ids.
 */
package com.ralrolia.saas.pos.slslog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import com.alibaba.fastjson.JSON;
import com.ralrolia.saas.pos.log.api.model.DeviceInfo;
import com.ralrolia.saas.pos.log.api.model.SunfireLog;
import com.ralrolia.saas.pos.slslog.depend.DeviceInfoHolder;
import com.ralrolia.saas.pos.sync.server.utils.ContextUtil;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.slf4j.LoggerFactory;

import provider.CallOnlyProvider;

@RunWith(RobolectricTestRunner.class)
public class SunfireLoggerUtilTest {
    /**
     * Collects every event logged to SUNFIRE_LOG while attached; list is read by index in call
     * order.
     */
    private final ListAppender<ILoggingEvent> lines = new ListAppender<>();
    private final SunfireLog log = new SunfireLog();

    /** The device provider's activation call, as device management answers it. */
    public static class ActivationProvider extends CallOnlyProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle reply = new Bundle();
            // Only the activation method gets an answer; any other method gets an empty bundle.
            if ("getActivationInfo".equals(method)) {
                // The second test finds these values as device_id, store_id and the holder's kry
                // shop id.
                reply.putString("activation_info", "{\"deviceId\":\"dev-2\",\"shopId\":\"s-2\",\"isvShopId\":\"k-2\"}");
            }
            return reply;
        }
    }

    @Before
    public void setUp() {
        // A logback appender drops events until it is started, so it is started before being
        // attached.
        lines.start();
        ((Logger) LoggerFactory.getLogger("SUNFIRE_LOG")).addAppender(lines);
        ContextUtil.setContext(RuntimeEnvironment.getApplication());
        // An earlier test's log line may have loaded this app's own (unactivated) device info.
        DeviceInfoHolder.setDeviceInfo(null);
        log.setBizAction("MESSAGE_MONITOR");
    }

    @After
    public void tearDown() {
        ((Logger) LoggerFactory.getLogger("SUNFIRE_LOG")).detachAppender(lines);
        // Clears what either test put or loaded into the holder, so later tests start with none.
        DeviceInfoHolder.setDeviceInfo(null);
    }

    private Map<?, ?> line(int index) {
        String message = lines.list.get(index).getFormattedMessage();
        assertTrue(message.startsWith("sls::"));
        // substring(5) drops the five characters of the "sls::" prefix before parsing.
        return JSON.parseObject(message.substring(5), Map.class);
    }

    @Test
    public void lineCarriesTheHeldDeviceInfo() {
        DeviceInfo device = new DeviceInfo();
        device.setDeviceId("dev-1");
        DeviceInfoHolder.setDeviceInfo(device);

        SunfireLoggerUtil.info(log, "msg-1");

        assertEquals("dev-1", line(0).get("device_id"));
        assertEquals("MESSAGE_MONITOR", line(0).get("biz_action"));
        assertEquals("msg-1", line(0).get("content"));
    }

    @Test
    public void withNoDeviceInfoTheIdsComeFromTheDeviceProvider() {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Registers the activation provider under the application's package name plus
        // ".biz.devicemng", which is where the util finds activation info when the holder is
        // empty.
        Robolectric.buildContentProvider(ActivationProvider.class).create(packageName + ".biz.devicemng");

        SunfireLoggerUtil.info(log, "msg-1");
        SunfireLoggerUtil.info(log, "msg-2");

        // The first line has no device_id, yet afterwards the holder has the provider's values:
        // the lookup fills the holder for later lines, not for the line that triggered it.
        assertNull(line(0).get("device_id"));
        assertEquals("k-2", DeviceInfoHolder.get().getKryShopId());
        assertEquals("dev-2", line(1).get("device_id"));
        assertEquals("s-2", line(1).get("store_id"));
    }
}
