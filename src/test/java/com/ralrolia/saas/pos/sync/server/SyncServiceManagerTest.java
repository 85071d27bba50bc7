/*
 * Checks the sync hub end to end through SyncServiceManager. init connects and broadcasts its
 * state intents. deliver() injects a JSON message on topic alsc-pos-msgbox through the ACCS client
 * tagged SYNC_ACCS_TAG, and listeners subscribed by type and busi receive it. The first test also
 * reads the hub's sync_message.db to watch a failed delivery be stored in msg_exception and
 * removed once a retry succeeds. The second test calls ClientWrapper and MessageDispatcher
 * directly to check that one package's repeated subscriptions do not duplicate a delivery.
 */
package com.ralrolia.saas.pos.sync.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.ralrolia.saas.pos.sync.KMessage;
import com.ralrolia.saas.pos.sync.ReceiveMsgListener;
import com.ralrolia.saas.pos.sync.server.model.config.SyncConfigs;
import com.ta.utdid2.device.UTUtdid;
import com.taobao.accs.ACCSClient;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The hub runs over the ACCS stand-in: it reports the connection, and messages that it "receives
 * from the cloud" on topic alsc-pos-msgbox are handed to the local subscribers.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncServiceManagerTest {

    /**
     * The JSON is built by string concatenation with the fixed type NOTIFY and content d1, so id
     * and busi must not contain quotes or backslashes.
     */
    private static void deliver(String id, String busi) throws Exception {
        String json = "{\"id\":\"" + id + "\",\"type\":\"NOTIFY\",\"busi\":\"" + busi + "\",\"content\":\"d1\"}";
        ACCSClient.getAccsClient("SYNC_ACCS_TAG").deliver("alsc-pos-msgbox", id, json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Opens the hub's database read-only on each call and counts the msg_exception rows for the
     * message id; closing it in finally keeps the repeated polling below from piling up open
     * handles.
     */
    private static long exceptionRows(Application app, String msgId) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("sync_message.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT _id FROM msg_exception WHERE msg_id=?", new String[]{msgId})) {
            return cursor.getCount();
        } finally {
            db.close();
        }
    }

    @Test
    public void routesAccsMessagesToSubscribersOnceAndRetriesFailedDeliveries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SyncConfigs configs = new SyncConfigs();
        configs.channelMode = 0;
        configs.appkey = "key";
        configs.deviceId = "d1";
        configs.environmentMode = 2;
        SyncServiceManager manager = SyncServiceManager.getInstance();

        manager.init(app, configs);

        // No waiting is needed: isConnected is already true when init returns.
        assertTrue(manager.isConnected());
        List<String> actions = shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction).collect(Collectors.toList());
        assertTrue(actions.contains("com.ralrolia.saas.android.device.ACCS_CONNECTION_STATE"));
        assertTrue(actions.contains("com.ralrolia.saas.pos.sync.SYNC_SERVER_START"));
        // getUtdId gives the same value UTUtdid reports for the application.
        assertEquals(UTUtdid.instance(app).getValue(), manager.getUtdId(app));

        BlockingQueue<String> unbinds = new LinkedBlockingQueue<>();
        BlockingQueue<String> otherUnbinds = new LinkedBlockingQueue<>();
        manager.subscribeMessage("NOTIFY", "DEVICE_UNBIND", (type, busi, message) -> unbinds.add(message));
        manager.subscribeMessage("NOTIFY", "DEVICE_UNBIND", (type, busi, message) -> otherUnbinds.add(message));
        deliver("m1", "DEVICE_UNBIND");
        // The same id arrives twice; the null poll below shows the second copy is dropped, while
        // both DEVICE_UNBIND listeners still get the first.
        deliver("m1", "DEVICE_UNBIND");
        assertTrue(unbinds.poll(5, TimeUnit.SECONDS).contains("\"id\":\"m1\""));
        assertNull(unbinds.poll(1, TimeUnit.SECONDS));
        assertTrue(otherUnbinds.poll(5, TimeUnit.SECONDS).contains("\"id\":\"m1\""));

        // The first delivery to this listener fails; the hub stores it and retries it on its timer.
        AtomicInteger attempts = new AtomicInteger();
        BlockingQueue<String> slaves = new LinkedBlockingQueue<>();
        ReceiveMsgListener failingOnce = (type, busi, message) -> {
            if (attempts.incrementAndGet() == 1) {
                throw new IllegalStateException("not ready");
            }
            slaves.add(message);
        };
        manager.subscribeMessage("NOTIFY", "MASTER_SLAVE", false, failingOnce);
        deliver("m2", "MASTER_SLAVE");
        long deadline = System.currentTimeMillis() + 5000;
        // Polls every 50 ms for up to 5 seconds until the failed delivery appears as a stored row,
        // then expects exactly one.
        while (exceptionRows(app, "m2") == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(1, exceptionRows(app, "m2"));

        // Waits up to 40 seconds because the retry comes from the hub's timer, not straight after
        // the failure.
        assertTrue(slaves.poll(40, TimeUnit.SECONDS).contains("\"id\":\"m2\""));
        deadline = System.currentTimeMillis() + 5000;
        // Once the retry succeeds the stored row is deleted; this polls for that for up to 5
        // seconds.
        while (exceptionRows(app, "m2") > 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(0, exceptionRows(app, "m2"));
        // The listener ran at most twice, once failing and once on the retry, so a successful
        // retry is not repeated.
        assertFalse(attempts.get() > 2);
    }

    @Test
    public void packageSubscribingAnotherTopicKeepsOneTokenSoATopicMessageArrivesOnce() {
        List<String> written = new ArrayList<>();
        // Every write goes into the list, so its size counts how often the dispatcher reached this
        // subscriber.
        IPipe pipe = new IPipe() {
            public String getClientId() { return "pkg"; }
            public boolean isConnected() { return true; }
            public void writeMessage(String message) { written.add(message); }
        };
        ClientWrapper wrapper = new ClientWrapper(RuntimeEnvironment.getApplication());
        wrapper.subscribeMessage("pkg", "topicA", "NOTIFY", "X", null, pipe);
        wrapper.subscribeMessage("pkg", "topicB", "NOTIFY", "Y", null, pipe);
        // Repeats the first topicA subscription with the same type and busi after a topicB one.
        wrapper.subscribeMessage("pkg", "topicA", "NOTIFY", "X", null, pipe);
        KMessage message = new KMessage();
        message.setType("NOTIFY");
        message.setBusi("X");

        // One topicA message must produce exactly one write, although pkg subscribed topicA twice
        // and also holds a topicB subscription.
        new MessageDispatcher(wrapper).dispatchToSubscribers("topicA", message, "m3");

        assertEquals(1, written.size());
    }
}
