/*
 * Checks the hub's sync content provider and the launcher bind broadcast, with the hub initialised
 * before each test and forgotten after it through AccsPluginTest.forgetHub. subscribe() calls
 * method sync.subscribe on the provider with a JSON argument and returns the reply bundle, whose
 * result flag and errorMsg the tests read. A message then injected through the ACCS client reaches
 * the subscribed package as a RECEIVE_MESSAGE_ACTION broadcast aimed at it. The bind broadcast
 * fills DeviceInfoHolder, and a KPosUnBindReceiver is registered for the unbind action.
 */
package com.ralrolia.saas.pos.sync.server.subscriber.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.ralrolia.saas.pos.log.api.model.DeviceInfo;
import com.ralrolia.saas.pos.slslog.depend.DeviceInfoHolder;
import com.ralrolia.saas.pos.sync.server.SyncServiceManager;
import com.ralrolia.saas.pos.sync.server.model.config.SyncConfigs;
import com.ralrolia.saas.pos.sync.server.receiver.KPosUnBindReceiver;
import com.ralrolia.towerai.desktop.AccsPluginTest;
import com.taobao.accs.ACCSClient;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Another app subscribes to the hub through the provider and gets its messages as
 * broadcasts; the launcher binds and unbinds this device.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeProviderTest {
    /**
     * The authority of the hub's sync provider; subscribe() sends every call here.
     */
    private static final Uri SYNC = Uri.parse("content://com.ralrolia.towerai.desktop.provider.sync");
    private Application app;
    private SyncConfigs configs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        configs = new SyncConfigs();
        configs.appkey = "key";
        configs.deviceId = "d1";
        configs.environmentMode = 2;
        // Each test needs an initialised hub; configs is kept in a field so the bind test can
        // check its device id afterwards.
        SyncServiceManager.getInstance().init(app, configs);
    }

    @After
    public void tearDown() {
        // Clears the hub singleton so the next init starts over, and the held device info so the
        // bind test's values reach no other test.
        AccsPluginTest.forgetHub();
        DeviceInfoHolder.setDeviceInfo(null);
    }

    private Bundle subscribe(String json) {
        return app.getContentResolver().call(SYNC, "sync.subscribe", json, null);
    }

    @Test
    public void subscribedAppGetsHubMessagesAsBroadcasts() throws Exception {
        // clientId names the package that later receives the broadcast; type and busi select which
        // messages it gets.
        assertTrue(subscribe("{\"clientId\":\"com.other\",\"type\":\"NOTIFY\",\"busi\":\"X\"}").getBoolean("result"));

        String json = "{\"id\":\"m-app\",\"type\":\"NOTIFY\",\"busi\":\"X\",\"content\":\"c1\"}";
        ACCSClient.getAccsClient("SYNC_ACCS_TAG").deliver("alsc-pos-msgbox", "m-app", json.getBytes(StandardCharsets.UTF_8));
        Intent delivered = null;
        // Delivery is asynchronous: polls the recorded broadcasts every 50 ms, up to 100 times
        // (about 5 s), for the first with the receive action.
        for (int i = 0; i < 100 && delivered == null; i++) {
            Thread.sleep(50);
            delivered = shadowOf(app).getBroadcastIntents().stream()
                    .filter(intent -> "com.ralrolia.saas.pos.sync.RECEIVE_MESSAGE_ACTION".equals(intent.getAction()))
                    .findFirst().orElse(null);
        }
        assertNotNull(delivered);
        // The broadcast is limited to the subscriber's package and carries the raw message JSON in
        // the received_msg extra.
        assertEquals("com.other", delivered.getPackage());
        assertTrue(delivered.getStringExtra("received_msg").contains("\"id\":\"m-app\""));

        // Malformed JSON is answered with a bundle holding result false and an error message
        // rather than with an exception.
        Bundle bad = subscribe("{clientId");
        assertFalse(bad.getBoolean("result"));
        assertNotNull(bad.getString("errorMsg"));
    }

    @Test
    public void launcherBindFillsTheDeviceInfoAndUnbindIsReceived() {
        Intent bind = new Intent("com.ralrolia.android.launcher.bind").putExtra("shopId", "s9")
                .putExtra("deviceId", "d9").putExtra("brandId", "b9").putExtra("isvShopId", "k9");
        app.sendBroadcast(bind);
        // sendBroadcast only queues the delivery; idling the main looper runs the receivers before
        // DeviceInfoHolder is read.
        shadowOf(Looper.getMainLooper()).idle();

        DeviceInfo info = DeviceInfoHolder.get();
        assertEquals("s9", info.getShopId());
        assertEquals("d9", info.getDeviceId());
        // The isvShopId extra ends up as the kry shop id.
        assertEquals("k9", info.getKryShopId());
        // Channel mode 0 is ACCS, not RSocket: the hub's device id stays.
        assertEquals("d1", configs.deviceId);

        Intent unbind = new Intent("com.ralrolia.android.launcher.unbind");
        // Only checks that a KPosUnBindReceiver is registered for the unbind action; the unbind
        // broadcast itself is never sent.
        assertTrue(shadowOf(app).getReceiversForIntent(unbind).stream().anyMatch(r -> r instanceof KPosUnBindReceiver));
    }
}
