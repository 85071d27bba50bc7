/*
 * Runs master and slave in one process. The hub is initialised, the device TCP server is started,
 * and TcpSubscriberProxy registers its sync handlers on it. A JavaSyncClient named "slave" then
 * subscribes twice, binds and waits to be connected. Cloud messages injected through the ACCS
 * client must then reach both slave listeners. tearDown unbinds the slave, stops the TCP server
 * and forgets the hub, so the next test class starts with none of them.
 */
package com.ralrolia.saas.pos.sync.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralrolia.device.devicemng.DeviceManager;
import com.ralrolia.device.devicemng.tcp.client.Messenger;
import com.ralrolia.device.devicemng.tcp.common.Result;
import com.ralrolia.saas.pos.sync.client.JavaSyncClient;
import com.ralrolia.saas.pos.sync.server.SyncServiceManager;
import com.ralrolia.saas.pos.sync.server.model.config.SyncConfigs;
import com.ralrolia.towerai.desktop.AccsPluginTest;
import com.taobao.accs.ACCSClient;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The master's sync handlers on the device server, started as Calm3DeviceManager starts
 * them, and a slave's JavaSyncClient that gets the hub's cloud messages over the LAN.
 */
@RunWith(RobolectricTestRunner.class)
public class TcpSubscriberProxyTest {
    /**
     * Kept in a field so tearDown can unbind it even when an assertion fails partway.
     */
    private JavaSyncClient slave;

    @After
    public void tearDown() {
        // Null only when the test failed before the client was built.
        if (slave != null) {
            slave.unBindServer();
        }
        com.ralrolia.device.devicemng.tcp.server.Messenger.getTcpServer().stopServer(null);
        AccsPluginTest.forgetHub();
    }

    @Test
    public void slaveClientGetsTheHubsMessagesThroughTheDeviceServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SyncConfigs configs = new SyncConfigs();
        configs.appkey = "key";
        configs.deviceId = "d1";
        configs.environmentMode = 2;
        SyncServiceManager.getInstance().init(app, configs);
        // Calm3DeviceManager starts the subscriber in onStartSuccess; its handlers only need to be
        // registered before a client calls, which the slave's login below waits for.
        com.ralrolia.device.devicemng.tcp.server.Messenger.start("s1", "d1", 1374, null);
        new TcpSubscriberProxy(app).startTcpSubscriber();

        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        BlockingQueue<String> alsoReceived = new LinkedBlockingQueue<>();
        slave = new JavaSyncClient("slave");
        slave.subscribeMessage("NOTIFY", "X", (type, busi, message) -> received.add(message));
        // A second listener for the same type and busi; both must receive the message.
        slave.subscribeMessage("NOTIFY", "X", (type, busi, message) -> alsoReceived.add(message));
        slave.bindServer();
        Boolean connected = null;
        // Polls up to 100 times at 100 ms; the loop stops at the first non-null answer, so a false
        // ends it as well as a true, and only null means keep waiting.
        for (int i = 0; i < 100 && connected == null; i++) {
            Thread.sleep(100);
            connected = slave.isConnected();
        }
        assertEquals(Boolean.TRUE, connected);

        // The login replays the subscription on its own thread: the cloud sends until it is in.
        String message = null;
        // Each try uses a new id (m-lan-0, m-lan-1, ...), so no resend repeats an id the hub has
        // already taken; up to 50 tries at 200 ms each.
        for (int i = 0; i < 50 && message == null; i++) {
            String json = "{\"id\":\"m-lan-" + i + "\",\"type\":\"NOTIFY\",\"busi\":\"X\",\"content\":\"c1\"}";
            ACCSClient.getAccsClient("SYNC_ACCS_TAG").deliver("alsc-pos-msgbox", "m-lan-" + i, json.getBytes(StandardCharsets.UTF_8));
            message = received.poll(200, TimeUnit.MILLISECONDS);
        }
        // The failure message is the received text; if all 50 tries time out, message stays null
        // and contains throws instead.
        assertTrue(message, message.contains("\"content\":\"c1\""));
        // The second listener must get the identical message text as the first.
        assertEquals(message, alsoReceived.poll(5, TimeUnit.SECONDS));

        DeviceManager.init("test");
        Result<Object> noParams = new Messenger<Object>() {
        }.sendRequest("sync.subscribe", null);
        // A sync.subscribe request with no parameters comes back with error code 2 rather than a
        // subscription.
        assertEquals(2, noParams.getError());
    }
}
