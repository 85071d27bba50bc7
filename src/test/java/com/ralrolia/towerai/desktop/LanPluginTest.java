/*
 * Plays a KPOS host with the LAN library's TCPServer on port 8444 and drives the lan channel
 * against it. The main test connects, waits for the subscription, publishes an ORDER_OPERATE
 * message that must reach Dart as an orderComplete event, then checks the repeat-connect reply and
 * disconnect. Before each test the server is started, and setUp fails unless the start succeeds.
 * Afterwards tearDown disconnects the app, then stops the server and waits for the stop to finish.
 * Asynchronous steps are polled by waitFor, which idles the main looper between checks.
 */
package com.ralrolia.towerai.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ralrolia.saas.pos.lan.Outcome;
import com.ralrolia.saas.pos.lan.message.Message;
import com.ralrolia.saas.pos.lan.server.Connection;
import com.ralrolia.saas.pos.lan.server.ServerConfig;
import com.ralrolia.saas.pos.lan.server.ServerHandler;
import com.ralrolia.saas.pos.lan.server.TCPServer;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** LAN order sync with a KPOS host, played by the LAN library's own TCPServer on 8444. */
@RunWith(RobolectricTestRunner.class)
public class LanPluginTest {
    /**
     * One CHECK_OUT_ORDER message for order "o1" from device "d1"; the Dart event is expected to
     * carry exactly these ids.
     */
    private static final String ORDER_OPERATE = "{\"header\":{\"msgId\":\"h1\",\"ts\":1},\"body\":{"
            + "\"bizType\":\"ORDER_OPERATE\",\"bizData\":{\"checkOutSource\":\"KPOS\","
            + "\"notifyTypeDetail\":\"CHECK_OUT_ORDER\",\"orderIds\":[\"o1\"],\"deviceId\":\"d1\"}}}";

    private final DartExecutor dart = new DartExecutor();
    /**
     * Each test instance has its own server, so it must be stopped in tearDown for the next setUp
     * to bind 8444 again.
     */
    private final TCPServer kpos = new TCPServer();

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new LanPlugin(dart, activity).register();
        Outcome started = new Outcome();
        // The server uses a 3000 ms TCP timeout. Its handler does nothing, because the test only
        // pushes messages from the server side.
        kpos.startServer(new ServerConfig.ServerConfigBuilder().withPort(8444).withTcpTimeoutMillis(3000).build(),
                new ServerHandler() {
                    @Override
                    public Message onCall(Connection connection, Message message) {
                        return null;
                    }

                    @Override
                    public void onClientConnected(Connection connection) {
                    }

                    @Override
                    public void onClientDisConnected(Connection connection, Exception e) {
                    }

                    @Override
                    public void onReceiveMsg(Connection connection, String msg) {
                    }
                }, started);
        // A null outcome means the server started; a failure aborts the test before it runs.
        assertNull(started.await());
    }

    @After
    public void tearDown() throws Exception {
        // Runs whether or not the test already disconnected, so a failed test does not leave the
        // app connected.
        dart.call(LanPlugin.CHANNEL_NAME, "disconnect", null);
        Outcome stopped = new Outcome();
        kpos.stopServer(stopped);
        // Blocks until the stop finishes, so the port is free for the next test's setUp.
        stopped.await();
    }

    /**
     * Checks every 50 ms for up to 20 s, running queued main-looper work between checks so that
     * results posted there take effect. If time runs out, the final assert fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private Object connected() {
        // checkConnect replies at once with a map, and only its "connected" flag is read.
        return ((Map<?, ?>) dart.call(LanPlugin.CHANNEL_NAME, "checkConnect", null).getValue()).get("connected");
    }

    @Test
    public void orderCompleteFromKposReachesDartUntilDisconnect() throws Exception {
        // Subscribes before connecting so no event is missed; the returned list fills as events
        // arrive.
        List<Object> events = dart.listen(LanPlugin.EVENT_CHANNEL_NAME, null);

        Object started = dart.call(LanPlugin.CHANNEL_NAME, "startKposLanSync",
                Collections.singletonMap("hostIp", "127.0.0.1")).getValue();
        // "success" only reports that the start was accepted, so the connection itself is awaited
        // next.
        assertEquals(true, ((Map<?, ?>) started).get("success"));
        waitFor(() -> Boolean.TRUE.equals(connected()));

        // The publish fails while the app's subscription has not reached the host yet.
        waitFor(() -> {
            // Each poll publishes again. A null outcome means this publish succeeded, which ends
            // the wait; a failed publish is simply retried on the next poll.
            Outcome published = new Outcome();
            kpos.publishMsg("/biz/app/*", ORDER_OPERATE, published);
            try {
                return published.await() == null;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        waitFor(() -> !events.isEmpty());
        // The first event must be the mapped order: type "orderComplete", with the order and
        // device ids taken from the message's bizData.
        Map<?, ?> event = (Map<?, ?>) events.get(0);
        assertEquals("orderComplete", event.get("type"));
        assertEquals("o1", event.get("orderId"));
        assertEquals("d1", event.get("deviceId"));

        Map<?, ?> again = (Map<?, ?>) dart.call(LanPlugin.CHANNEL_NAME, "startKposLanSync",
                Collections.singletonMap("hostIp", "127.0.0.1")).getValue();
        assertEquals(true, again.get("success"));
        // A second start while connected still reports success, with this fixed message.
        assertEquals("连接已存在", again.get("message"));

        dart.call(LanPlugin.CHANNEL_NAME, "disconnect", null);
        // "connected" must be false as soon as disconnect returns, with no wait.
        assertEquals(false, connected());
    }

    @Test
    public void emptyHostIpIsInvalidArgs() {
        DartExecutor.Reply reply = dart.call(LanPlugin.CHANNEL_NAME, "startKposLanSync",
                Collections.singletonMap("hostIp", ""));
        // An empty hostIp is answered with the INVALID_ARGS error code.
        assertEquals("INVALID_ARGS", reply.getErrorCode());
    }
}
