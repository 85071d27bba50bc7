/*
 * Checks the KB client stack in four ways. A message is encoded and then decoded back through an
 * embedded channel, covering gzip and protostuff bodies. DefaultRetryPolicy's sleep arithmetic is
 * checked directly. Calls made through a ServerClientProxy-built EchoApi reach an echoing
 * LocalServer, and KoubeiClient reconnects to a restarted server. Each network test gets its own
 * free port from freePort and starts LocalServer in try-with-resources, so the server is closed
 * even when an assertion fails.
 */
package com.ralrolia.saas.pos.common.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ralrolia.saas.pos.common.server.client.KoubeiClient;
import com.ralrolia.saas.pos.common.server.client.ServerClientProxy;
import com.ralrolia.saas.pos.common.server.codec.LengthFrameDecoder;
import com.ralrolia.saas.pos.common.server.codec.MessageDecoder;
import com.ralrolia.saas.pos.common.server.codec.MessageEncoder;
import com.ralrolia.saas.pos.common.server.enums.ExtendTypeEnum;
import com.ralrolia.saas.pos.common.server.enums.ServerMessageTypeEnum;
import com.ralrolia.saas.pos.common.server.exception.ClientProxyException;
import com.ralrolia.saas.pos.common.server.model.ProtostuffInfo;
import com.ralrolia.saas.pos.common.server.model.ServerMessage;
import com.ralrolia.saas.pos.common.server.util.ProtostuffUtils;
import com.ralrolia.saas.pos.common.web.bind.annotation.RequestMapping;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.channel.embedded.EmbeddedChannel;
import localserver.LocalServer;

import org.junit.Test;

public class KbClientTest {

    /**
     * The interface-level path is a prefix that the proxy joins to each method's mapping, so say
     * is sent with the action "/echo/say".
     */
    @RequestMapping("/echo/")
    public interface EchoApi {
        @RequestMapping("say")
        Map<String, Object> say(Map<String, Object> request);

        /**
         * With protostuff set, the proxy sends this call as a PROTOSTUFF message rather than an
         * API one, as proxyCallsReachTheLocalServer asserts on the server side.
         */
        @RequestMapping(value = "info", protostuff = true)
        ProtostuffInfo info(String request);

        /**
         * Left without a mapping on purpose, so the proxy has no action for it and must throw
         * ClientProxyException.
         */
        Map<String, Object> unmapped();

        @RequestMapping("two")
        Map<String, Object> two(String a, String b);
    }

    /**
     * Encodes the message into a single frame and then decodes it through LengthFrameDecoder and
     * MessageDecoder, so the test sees what a peer would read.
     */
    private static ServerMessage roundTrip(ServerMessage message) {
        EmbeddedChannel out = new EmbeddedChannel(new MessageEncoder(true, false));
        out.writeOutbound(message);
        ByteBuf frame = out.readOutbound();
        EmbeddedChannel in = new EmbeddedChannel(new LengthFrameDecoder(), new MessageDecoder(true));
        // Split in two, as TCP may deliver it.
        in.writeInbound(frame.readRetainedSlice(5), frame);
        return in.readInbound();
    }

    @Test
    public void framesDecodeBackIncludingGzipAndProtostuffBodies() {
        ServerMessage gzip = new ServerMessage(ServerMessageTypeEnum.API, "{\"a\":\"中文\"}");
        gzip.setExtend(ExtendTypeEnum.GZIP);
        ServerMessage back = roundTrip(gzip);
        assertEquals("KB", back.getHeader());
        assertEquals(ServerMessageTypeEnum.API, back.getType());
        assertEquals(ExtendTypeEnum.GZIP, back.getExtend());
        assertEquals("{\"a\":\"中文\"}", back.getMessageBody());

        ProtostuffInfo info = new ProtostuffInfo();
        info.setAction("/a");
        info.setHeader(Collections.singletonMap("k", "v"));
        ServerMessage proto = new ServerMessage(ServerMessageTypeEnum.PROTOSTUFF, null);
        proto.setProtostuffBody(ProtostuffUtils.serialize(info));
        ProtostuffInfo decoded = ProtostuffUtils.deserialize(roundTrip(proto).getProtostuffBody(), ProtostuffInfo.class);
        assertEquals("/a", decoded.getAction());
        assertEquals("v", decoded.getHeader().get("k"));
    }

    @Test
    public void defaultRetryPolicySleepsTwoSecondsPerRetryUpToItsCap() {
        // Allows at most 3 retries with a 10000 ms cap; allowRetry(2) is true and allowRetry(3) is
        // false, so the count is compared strictly below the maximum.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(3, 10000);
        assertTrue(policy.allowRetry(2));
        assertFalse(policy.allowRetry(3));
        assertEquals(0, policy.getSleepTimeMs(0));
        assertEquals(6000, policy.getSleepTimeMs(3));
        // Above maxRetries the count is pinned to 29 (58 s), then capped.
        assertEquals(10000, policy.getSleepTimeMs(4));
        // With maxRetries 1, a count of 2 is pinned to 29, giving 29 × 2000 = 58000 ms, which
        // stays under the 60000 ms cap.
        assertEquals(58000, new DefaultRetryPolicy(1, 60000).getSleepTimeMs(2));
        assertThrows(IllegalArgumentException.class, () -> policy.getSleepTimeMs(-1));
    }

    /**
     * Binds port 0 so the OS picks a free port, and closes the socket before returning so
     * LocalServer can bind that same port.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void proxyCallsReachTheLocalServer() throws Exception {
        int port = freePort();
        try (LocalServer ls = new LocalServer(port)) {
            // Without host and port the proxy cannot send; putHeader adds shopId to the header of
            // every call this proxy makes.
            EchoApi api = ServerClientProxy.create(EchoApi.class).host("127.0.0.1").port(port)
                    .putHeader("shopId", "s1").build();

            Map<String, Object> reply = api.say(Collections.singletonMap("q", 1));
            assertEquals("/echo/say", reply.get("action"));
            assertEquals(Collections.singletonMap("q", 1), reply.get("body"));
            Map<?, ?> header = (Map<?, ?>) reply.get("header");
            assertEquals("s1", header.get("shopId"));
            // The test never sets traceId, so the client fills in a 32-character value for each
            // call.
            assertEquals(32, ((String) header.get("traceId")).length());

            ProtostuffInfo info = api.info("x");
            // Index 1 is the second message the server received, which is the info call, because
            // say was received first.
            assertEquals(ServerMessageTypeEnum.PROTOSTUFF, ls.received().get(1).getType());
            assertEquals("/echo/info", info.getAction());
            assertEquals("x", info.getBody());
        }
    }

    @Test
    public void clientReconnectsByItsRetryPolicyAfterTheServerRestarts() throws Exception {
        int port = freePort();
        // A policy of 50 retries with a 100 ms cap makes each reconnect attempt wait 100 ms, since
        // 2000 ms per retry is always above the cap.
        KoubeiClient client = new KoubeiClient("127.0.0.1", port, 1000, 0, ServerMessage.DEFAULT_HEADER,
                new DefaultRetryPolicy(50, 100));
        try {
            try (LocalServer ls = new LocalServer(port)) {
                assertEquals("a", client.sendMessage(new ServerMessage(ServerMessageTypeEnum.API, "a")).getMessageBody());
            }
            // Attempts made while nothing listens fail and are retried every 100 ms.
            Thread.sleep(300);
            try (LocalServer ls = new LocalServer(port)) {
                // Gives the client's retry loop time to reconnect before the next send.
                Thread.sleep(1000);
                assertEquals("b", client.sendMessage(new ServerMessage(ServerMessageTypeEnum.API, "b")).getMessageBody());
            }
        } finally {
            // In finally, so the client is disconnected even when an assertion fails.
            client.disconnect();
        }
    }

    @Test
    public void proxyRejectsUnmappedMethodsAndSeveralArguments() {
        // No host or port is set, so both rejections must happen before any connection is tried.
        EchoApi api = ServerClientProxy.create(EchoApi.class).build();
        assertThrows(ClientProxyException.class, api::unmapped);
        assertThrows(ClientProxyException.class, () -> api.two("a", "b"));
    }
}
