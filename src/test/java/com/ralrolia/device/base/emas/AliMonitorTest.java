/*
 * Checks the EMAS bootstrap in two tests. The first shows that AliMonitor.init refuses a config
 * without a rasKey and starts nothing. It then shows that a DEBUG config with a rasKey brings up
 * ACCS, HA, UT and the uploader on the test key, and that an ACCS bind log line appears. The
 * second checks that OrangeBiz's registered listener records each Orange update in order, falling
 * back to a default value when a key is absent.
 */
package com.ralrolia.device.base.emas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.alibaba.ha.adapter.AliHaAdapter;
import com.ralrolia.device.orange.OrangeBiz;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsException;
import com.taobao.accs.utl.ALog;
import com.taobao.orange.OrangeConfig;
import com.uploader.export.UploaderGlobal;
import com.ut.mini.UTAnalytics;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The EMAS bootstrap over the ACCS, uploader, HA and UT stand-ins, and Orange's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class AliMonitorTest {

    /**
     * Gives a DEBUG config holding both app keys but no rasKey, so each caller decides whether to
     * add one.
     */
    private static AliMonitor.Config.ConfigBuilder<?> keys() {
        return AliMonitor.Config.builder().env(AliMonitor.Env.DEBUG).productAppKey("prod-key").testAppKey("test-key");
    }

    /**
     * Searches every line Robolectric's ShadowLog captured under the tag for a substring, so a
     * longer message still matches.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    /**
     * Polls every 100 ms until the line appears or the deadline passes, then asserts once, so a
     * timeout fails with tag and text as its message; for 15 seconds the deadline is now plus
     * 15000 ms.
     */
    private static void waitFor(String tag, String text, long seconds) throws InterruptedException {
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds);
        while (!logged(tag, text) && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertTrue(tag + ": " + text, logged(tag, text));
    }

    @Test
    public void initStartsAccsUploaderHaAndUtWithTheTestKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Turns ACCS printing on so the bind line reaches ShadowLog, where waitFor looks for it.
        ALog.setPrintLog(true);
        try {
            AliMonitor.getInstance().init(app, keys().build());
            fail();
        } catch (NullPointerException e) {
            assertEquals("config.rasKey cant be null", e.getMessage());
        }
        try {
            // A failed init must leave no ACCS client, and a null HA started config shows HA was
            // not started either.
            ACCSClient.getAccsClient("default");
            fail("ACCS started without a rasKey");
        } catch (AccsException expected) {
            assertNull(AliHaAdapter.getInstance().getStartedConfig());
        }

        // Taken before init so the bind line's delay can be measured from it.
        long start = System.currentTimeMillis();
        AliMonitor.getInstance().init(app, keys().rasKey("ras").build());

        ACCSClient accs = ACCSClient.getAccsClient("default");
        // In DEBUG the ACCS client carries the test key and the test in-app host.
        assertEquals("test-key", accs.getConfig().getAppKey());
        assertEquals("msgacs.waptest.taobao.com", accs.getConfig().getInappHost());
        assertEquals("test-key", AliHaAdapter.getInstance().getStartedConfig().appKey);
        assertEquals("ras", AliHaAdapter.getInstance().tLogService.rasPublishKey);
        assertEquals("test-key", UTAnalytics.getInstance().getUTApplication().getUTRequestAuthInstance().getAppkey());

        waitFor("Base_Init_Accs", "onBindApp,  errorCode:200", 15);
        // The bind result must come no sooner than 9000 ms after init.
        assertTrue(System.currentTimeMillis() - start >= 9000);
        // The uploader's environment index is 2, and the test key is stored under that same index.
        assertEquals(2, UploaderGlobal.getDependency().getEnvironment().getEnvironment());
        assertEquals("test-key", UploaderGlobal.getAppKey(2));

        // Delivers a payload to service "test"; the registered service logs it decoded as text.
        accs.deliver("test", "data-1", "hello".getBytes(StandardCharsets.UTF_8));
        assertTrue(logged("TestAccsService", "data =hello"));
    }

    @Test
    public void orangeUpdatesReachTheRegisteredListener() {
        OrangeBiz.getInstance().init(RuntimeEnvironment.getApplication());
        // The listener must be registered before the updates, or they would not be recorded.
        OrangeBiz.getInstance().registerConfigListener();
        OrangeConfig orange = OrangeConfig.getInstance();

        orange.update("config_name1", Collections.singletonMap("key", "on"), "1");
        // The second update carries no "key", so the listener's answer falls back to
        // "defaultValue".
        orange.update("config_name1", Collections.emptyMap(), "2");

        assertEquals("[config_name1/key=on, config_name1/key=defaultValue]", orange.getAnswers().toString());
    }
}
