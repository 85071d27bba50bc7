/*
 * Runs the PushClient from getInstance against a local PushServer and checks packet delivery and
 * reconnection. connect() builds a config aimed at localhost on the server's port and routes every
 * packet the client hands on into a queue. It records connection events in a second queue, then
 * waits both for the client's connected event and for the server to count the client. tearDown
 * closes the client and stops the server after each test.
 */
package com.ralrolia.saas.pos.message.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrolia.saas.pos.message.push.client.PushClient;
import com.ralrolia.saas.pos.message.push.config.PushConfig;
import com.ralrolia.saas.pos.message.push.listener.PushConnectionListener;
import com.ralrolia.saas.pos.message.push.packet.PushPacket;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import push.PushServer;

public class PushClientTest {
    private final PushServer server = new PushServer();
    private final BlockingQueue<PushPacket> packets = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> connection = new LinkedBlockingQueue<>();
    /**
     * The client comes from getInstance, so initClient and connect below configure it afresh in
     * each test.
     */
    private final PushClient client = PushClient.getInstance();

    @After
    public void tearDown() {
        client.close();
        server.stop();
    }

    private void connect(int port) throws InterruptedException {
        // Host, backup host and port are not set through the builder; they are public fields
        // assigned after build.
        PushConfig config = new PushConfig.PushConfigBuilder().setShopId(1L).setDeviceId("d1").setHeartbeatTime(200).build();
        config.host = "localhost";
        config.backHost = "localhost";
        config.port = port;
        // packets::add makes every packet the client passes on land in the queue the tests poll.
        client.initClient(config, packets::add);
        client.registerConnectionListener(new PushConnectionListener() {
            @Override
            public void onConnected() {
                connection.add("connected");
            }

            @Override
            public void onDisconnected() {
                connection.add("disconnected");
            }
        });
        client.connect();
        assertEquals("connected", connection.poll(5, TimeUnit.SECONDS));
        // Polls up to 50 times at 100 ms, about 5 seconds, until the server counts a client; the
        // loop gives up silently if the count stays zero.
        for (int i = 0; i < 50 && server.clientCount() == 0; i++) {
            Thread.sleep(100); // the server side may take the channel in after the client is up
        }
    }

    @Test
    public void receivesServerPacketsButNotPings() throws Exception {
        // start(0) returns the port the server actually bound, which connect then dials.
        connect(server.start(0));
        PushPacket ping = new PushPacket();
        ping.setHeader("buss", "ping");
        server.send(ping);
        PushPacket packet = new PushPacket();
        packet.setHeader("msgId", "1");
        packet.setHeader("buss", "x");
        packet.setBody("{\"id\":\"1\"}".getBytes(StandardCharsets.UTF_8));
        server.send(packet);

        PushPacket got = packets.poll(5, TimeUnit.SECONDS);
        assertEquals("x", got.getHeader("buss"));
        assertEquals("1", got.getHeader("msgId"));
        assertEquals("{\"id\":\"1\"}", new String(got.getBody(), StandardCharsets.UTF_8));
        // The ping was sent before the data packet, so an empty queue after taking the data packet
        // shows the ping never reached the packet callback.
        assertTrue(packets.isEmpty());
    }

    @Test
    public void reconnectsWhenTheServerIsBack() throws Exception {
        int port = server.start(0);
        connect(port);

        server.stop();
        // Stopping the server must surface as a disconnected event within 5 seconds and leave
        // isConnected false.
        assertEquals("disconnected", connection.poll(5, TimeUnit.SECONDS));
        assertTrue(!client.isConnected());

        // The server comes back on the same port the client was using, so the client's own
        // reconnect can find it; 10 seconds allows more time than the first connect.
        server.start(port);
        assertEquals("connected", connection.poll(10, TimeUnit.SECONDS));
        assertTrue(client.isConnected());
    }
}
