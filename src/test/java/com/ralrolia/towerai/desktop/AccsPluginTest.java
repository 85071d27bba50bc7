/*
 * Drives AccsPlugin through a DartExecutor: before each test the plugin is registered with a fresh
 * activity, and its events are read from the list returned by listening on the event channel.
 * Method calls return a reply holding either a value or an error code. deliver() injects a message
 * on topic alsc-pos-msgbox through the ACCS client, and nextEvent pumps the main looper until an
 * event appears. forgetHub resets the SyncServiceManager singleton after this class and is also
 * called from other test classes' tearDown.
 */
package com.ralrolia.towerai.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.ralrolia.saas.pos.sync.server.SyncServiceManager;
import com.ta.utdid2.device.UTUtdid;
import com.taobao.accs.ACCSClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The ACCS plugin through the Flutter stand-in; the ACCS stand-in plays the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class AccsPluginTest {
    /**
     * One executor per test instance, shared by the plugin and the test's calls.
     */
    private final DartExecutor dart = new DartExecutor();
    private Activity activity;
    private List<Object> events;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AccsPlugin(dart, activity).register();
        // The returned list fills as the plugin emits events; nextEvent takes from its head.
        events = dart.listen(AccsPlugin.EVENT_CHANNEL_NAME, null);
    }

    /**
     * The Robolectric sandbox keeps statics from class to class: the next test class gets the hub
     * as a fresh app process would.
     */
    @AfterClass
    public static void forgetHub() {
        // Clears the private static sInstance by reflection, so the singleton holder is empty
        // again.
        ReflectionHelpers.setStaticField(SyncServiceManager.class, "sInstance", null);
    }

    /**
     * Arguments for initAccsNetwork; only the shop id varies, and blankShopIdIsRejected passes a
     * single space.
     */
    static Map<String, Object> initArgs(String shopId) {
        Map<String, Object> args = new HashMap<>();
        args.put("shopId", shopId);
        args.put("deviceId", "d1");
        args.put("env", "TEST");
        return args;
    }

    /** The ACCS server's part: a message of the hub's topic reaches this device. */
    static void deliver(String id, String type, String busi, String source, String content) throws Exception {
        Map<String, Object> message = new HashMap<>();
        message.put("id", id);
        message.put("type", type);
        message.put("busi", busi);
        message.put("source", source);
        message.put("content", content);
        // Key order of the HashMap does not matter, since every reader parses the JSON; getBytes
        // without a charset uses the platform default.
        ACCSClient.getAccsClient("SYNC_ACCS_TAG").deliver("alsc-pos-msgbox", id, JSON.toJSONString(message).getBytes());
    }

    private Map<?, ?> nextEvent() throws InterruptedException {
        // Each round runs pending main-looper tasks, where the event may be waiting, then sleeps
        // 50 ms; up to 100 rounds, about 5 seconds.
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("no event", !events.isEmpty());
        // Removes the event so the next call sees the one after it.
        return (Map<?, ?>) events.remove(0);
    }

    @Test
    public void initConnectsAndReportsTheAccsIdentity() {
        Map<?, ?> reply = (Map<?, ?>) dart.call(AccsPlugin.METHOD_CHANNEL_NAME, "initAccsNetwork", initArgs("s1")).getValue();

        assertEquals(true, reply.get("success"));
        assertEquals("s1", reply.get("shopId"));
        assertEquals("d1", reply.get("deviceId"));
        assertEquals("YOUR_ACCS_DEBUG_APPKEY", reply.get("appKey"));
        assertEquals(UTUtdid.instance(activity).getValue(), reply.get("utdid"));
        // checkConnect takes no arguments and reports connected once init has replied.
        Map<?, ?> connect = (Map<?, ?>) dart.call(AccsPlugin.METHOD_CHANNEL_NAME, "checkConnect", null).getValue();
        assertEquals(true, connect.get("connected"));
    }

    @Test
    public void blankShopIdIsRejected() {
        DartExecutor.Reply reply = dart.call(AccsPlugin.METHOD_CHANNEL_NAME, "initAccsNetwork", initArgs(" "));

        // A single space counts as a blank shop id and is refused with error code INVALID_ARGS
        // instead of a value.
        assertEquals("INVALID_ARGS", reply.getErrorCode());
    }

    @Test
    public void openWifiSettingsStartsTheSettingsScreen() {
        dart.call(AccsPlugin.METHOD_CHANNEL_NAME, "openWifiSettings", null);

        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void unbindAndMasterSlaveMessagesBecomeEvents() throws Exception {
        dart.call(AccsPlugin.METHOD_CHANNEL_NAME, "initAccsNetwork", initArgs("s1"));

        deliver("m-unbind", "NOTIFY", "DEVICE_UNBIND", "", "d1");
        Map<?, ?> unbind = nextEvent();
        assertEquals("message", unbind.get("type"));
        // Compared as parsed JSON so key order does not matter; equality also shows the event data
        // holds only busi and content, not the message's id, type or source.
        assertEquals(JSON.parseObject("{\"busi\":\"DEVICE_UNBIND\",\"content\":\"d1\"}"), JSON.parseObject((String) unbind.get("data")));

        // This message carries source DEVICE, yet its event is likewise reduced to busi and
        // content.
        deliver("m-switch", "NOTIFY", "MASTER_SLAVE", "DEVICE", "master");
        Map<?, ?> masterSlave = nextEvent();
        assertEquals(JSON.parseObject("{\"busi\":\"MASTER_SLAVE\",\"content\":\"master\"}"), JSON.parseObject((String) masterSlave.get("data")));
    }

    @Test
    public void anEventPushedJustBeforeTheListenerCancelsIsDropped() throws Exception {
        // The push runs on another thread and is joined, so it has been issued before the cancel
        // below.
        Thread pusher = new Thread(() -> AccsPlugin.notifyDeviceUnbind("d1"));
        pusher.start();
        pusher.join();
        // Reads the executor's private streamHandlers map to cancel the event stream directly, as
        // a departing listener would.
        Map<String, EventChannel.StreamHandler> streams = ReflectionHelpers.getField(dart, "streamHandlers");
        streams.get(AccsPlugin.EVENT_CHANNEL_NAME).onCancel(null);

        // Running the queued main-looper work after the cancel must deliver nothing: the pushed
        // event is dropped rather than added to the list.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(events.isEmpty());
    }
}
