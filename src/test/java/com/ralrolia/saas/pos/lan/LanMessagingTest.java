/*
 * Runs the LAN library's TCPServer and TCPClient against each other on a loopback port chosen per
 * test. Every async operation reports through an Outcome whose await returns the failure, or null
 * for success; the tests assert null for steps that must succeed. The server handler answers calls
 * and queues raw messages. The client callback counts connection losses, which the restart and
 * heartbeat tests rely on. Tests call connect before subscribe, call or sendMsg, and stop tears
 * down the client before the server.
 */
package com.ralrolia.saas.pos.lan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralrolia.saas.pos.lan.client.ClientCallback;
import com.ralrolia.saas.pos.lan.client.ConnectConfig;
import com.ralrolia.saas.pos.lan.client.ConnectionState;
import com.ralrolia.saas.pos.lan.client.TCPClient;
import com.ralrolia.saas.pos.lan.message.Message;
import com.ralrolia.saas.pos.lan.message.MessageType;
import com.ralrolia.saas.pos.lan.server.Connection;
import com.ralrolia.saas.pos.lan.server.ServerConfig;
import com.ralrolia.saas.pos.lan.server.ServerHandler;
import com.ralrolia.saas.pos.lan.server.TCPServer;
import com.ralrolia.saas.pos.lan.strategy.NeverRetryStrategy;
import com.ralrolia.saas.pos.lan.strategy.RetryStrategy;
import com.ralrolia.saas.pos.lan.strategy.TimeRetryStrategy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The LAN library's own server and client on loopback. */
public class LanMessagingTest {

    /**
     * Raw messages the server handler received, in arrival order.
     */
    private final BlockingQueue<String> serverReceived = new LinkedBlockingQueue<>();
    /**
     * Topic deliveries recorded as "topic|message", so one string checks both the topic and the
     * body.
     */
    private final BlockingQueue<String> topicMessages = new LinkedBlockingQueue<>();
    /**
     * Counts onConnectionLost callbacks; the restart test expects exactly one.
     */
    private final AtomicInteger lost = new AtomicInteger();
    /**
     * JUnit makes a new instance for each test, so every test gets its own server and queues.
     */
    private final TCPServer server = new TCPServer();
    private ServerConfig serverConfig;
    private TCPClient client;

    /**
     * Turns each call into its reply in place: the same Message comes back typed RESPONSE_API with
     * "re:" before its body, so "x" is answered with "re:x".
     */
    private final ServerHandler handler = new ServerHandler() {
        @Override
        public Message onCall(Connection connection, Message message) {
            message.setType(MessageType.RESPONSE_API);
            message.setMessageBody("re:" + message.getMessageBody());
            return message;
        }

        @Override
        public void onClientConnected(Connection connection) {
        }

        @Override
        public void onClientDisConnected(Connection connection, Exception e) {
        }

        @Override
        public void onReceiveMsg(Connection connection, String msg) {
            serverReceived.add(msg);
        }
    };

    private final ClientCallback callback = new ClientCallback() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onConnectionLost(Exception cause) {
            lost.incrementAndGet();
        }

        @Override
        public void onReceivedMsg(String messageBody) {
        }
    };

    /**
     * Takes a free port and then starts the server there with a 3000 ms TCP timeout, failing the
     * test if the start reports an error.
     */
    @Before
    public void startServer() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        serverConfig = new ServerConfig.ServerConfigBuilder().withPort(port).withTcpTimeoutMillis(3000).build();
        Outcome started = new Outcome();
        server.startServer(serverConfig, handler, started);
        assertNull(started.await());
    }

    @After
    public void stop() throws Exception {
        // client stays null in tests that never built one.
        if (client != null) {
            client.disConnect(null);
        }
        server.stopServer(new Outcome());
    }

    private ConnectConfig config(RetryStrategy retry) {
        return new ConnectConfig.ConnectConfigBuilder()
                .withAddress(new TCPAddress("127.0.0.1", serverConfig.getPort()))
                .withReconnectStrategy(retry)
                .build();
    }

    private void connect(ConnectConfig config) throws Exception {
        client = new TCPClient(callback, config);
        Outcome connected = new Outcome();
        client.connect(connected);
        assertNull(connected.await());
    }

    private void subscribe(String... topics) throws Exception {
        Outcome subscribed = new Outcome();
        // Topics given in one call share the listener, which records each delivery in
        // topicMessages.
        client.subscribe(subscribed, (t, msg) -> topicMessages.add(t + "|" + msg), topics);
        assertNull(subscribed.await());
    }

    /**
     * Returns the publish failure instead of asserting, so callers can expect a PublishException.
     */
    private Exception publish(String topic, String msg) throws Exception {
        Outcome published = new Outcome();
        server.publishMsg(topic, msg, published);
        return published.await();
    }

    @Test
    public void callReturnsTheHandlersReplyAndRawMessagesReachTheServer() throws Exception {
        connect(config(new NeverRetryStrategy()));

        // call blocks until the handler's reply arrives.
        Message reply = client.call("x");
        assertEquals(MessageType.RESPONSE_API, reply.getMsgType());
        assertEquals("re:x", reply.getMessageBody());

        Outcome sent = new Outcome();
        client.sendMsg(new Message(MessageType.RAW_MSG, "raw"), sent);
        assertNull(sent.await());
        String msg;
        // Skips any other raw strings that came in first, giving up if nothing arrives within 10
        // s.
        do {
            msg = serverReceived.poll(10, TimeUnit.SECONDS);
        } while (msg != null && !msg.equals("raw"));
        assertEquals("raw", msg);
    }

    @Test
    public void publishReachesExactAndWildcardSubscribersOnly() throws Exception {
        connect(config(new NeverRetryStrategy()));
        subscribe("t");
        subscribe("p/a");
        subscribe("pa");

        assertNull(publish("t", "m"));
        assertEquals("t|m", topicMessages.poll(10, TimeUnit.SECONDS));
        assertNull(publish("p/*", "n"));
        assertEquals("p/a|n", topicMessages.poll(10, TimeUnit.SECONDS));

        Exception none = publish("q", "z");
        assertTrue(none instanceof PublishException);
        // A topic with no subscribers fails with a total count of 0.
        assertEquals(0, ((PublishException) none).getTotalCount());
        assertNull(topicMessages.poll(300, TimeUnit.MILLISECONDS));

        Outcome unstarted = new Outcome();
        // A server that was never started cannot publish at all.
        new TCPServer().publishMsg("t", "m", unstarted);
        assertTrue(unstarted.await() instanceof PublishException);
    }

    /**
     * The timeout fails the test if connect waits forever instead of reporting an error.
     */
    @Test(timeout = 30000)
    public void connectWithoutAnAddressFailsInsteadOfWaiting() throws Exception {
        client = new TCPClient(callback, new ConnectConfig.ConnectConfigBuilder()
                .withReconnectStrategy(new NeverRetryStrategy()).build());
        Outcome connected = new Outcome();
        client.connect(connected);
        assertNotNull(connected.await());
    }

    @Test
    public void serverAnswersHeartbeatsSoTheLinkStaysUp() throws Exception {
        ConnectConfig config = config(new NeverRetryStrategy());
        // The setter keeps a short interval (build() would clamp it to 15 s): a heartbeat every
        // 200 ms, and the link counts as unstable after 400 ms without a reply.
        config.setHeartbeatIntervalMillis(200);
        connect(config);

        // 1500 ms spans several 200 ms heartbeats, so an unanswered one would already have counted
        // as a lost connection.
        Thread.sleep(1500);

        assertEquals(0, lost.get());
        assertEquals(ConnectionState.CONNECTED, client.getConnectionState());
    }

    @Test
    public void topicsSubscribedInOneCallEachReceiveAlsoAfterServerRestartUntilUnsubscribed() throws Exception {
        // Unlike NeverRetryStrategy, this strategy lets the client reconnect after the server
        // restarts.
        connect(config(new TimeRetryStrategy(10, 10)));
        subscribe("a/1", "b/2");
        assertNull(publish("a/1", "m"));
        assertEquals("a/1|m", topicMessages.poll(10, TimeUnit.SECONDS));
        assertNull(publish("b/2", "n"));
        assertEquals("b/2|n", topicMessages.poll(10, TimeUnit.SECONDS));

        Outcome stopped = new Outcome();
        server.stopServer(stopped);
        assertNull(stopped.await());
        long deadline = System.currentTimeMillis() + 10000;
        // Waits up to 10 s for the client to notice that the server stopped.
        while (lost.get() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        // Exactly one loss shows the stop was reported once and not again during reconnect
        // attempts.
        assertEquals(1, lost.get());

        Outcome restarted = new Outcome();
        server.startServer(serverConfig, handler, restarted);
        assertNull(restarted.await());
        Exception failure;
        deadline = System.currentTimeMillis() + 30000;
        // Publishing fails until the client has reconnected and its subscriptions are back, so it
        // is retried every 200 ms for up to 30 s.
        do {
            Thread.sleep(200);
            failure = publish("a/1", "again");
        } while (failure != null && System.currentTimeMillis() < deadline);

        assertNull(failure);
        assertEquals("a/1|again", topicMessages.poll(10, TimeUnit.SECONDS));
        // The second topic from the same subscribe call is restored as well.
        assertNull(publish("b/2", "again"));
        assertEquals("b/2|again", topicMessages.poll(10, TimeUnit.SECONDS));
        assertEquals(ConnectionState.CONNECTED, client.getConnectionState());

        Outcome unsubscribed = new Outcome();
        // Both topics are removed in one call, after which publishing to either finds no
        // subscriber.
        client.unsubscribe(unsubscribed, "a/1", "b/2");
        assertNull(unsubscribed.await());
        assertTrue(publish("a/1", "z") instanceof PublishException);
        assertTrue(publish("b/2", "z") instanceof PublishException);
    }
}
