/*
 * Drives the http channel's request2ls call against a LocalServer started inside the test, and
 * checks the success reply and three failure codes. The plugin answers from a request thread, so
 * request2ls keeps polling the main looper until the reply is done. ServerClientConfig is one
 * shared instance, so the headers set in one test are removed in its finally block.
 */
package com.ralrolia.towerai.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrolia.saas.pos.common.server.client.ServerClientConfig;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpPluginTest {
    private final DartExecutor dart = new DartExecutor();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new HttpPlugin(dart, activity).register();
    }

    /**
     * Sends body to the url "localhost". A null body goes into the map as is, and the plugin
     * rejects it as INVALID_ARGS.
     */
    private DartExecutor.Reply request2ls(String body) throws InterruptedException {
        Map<String, Object> args = new HashMap<>();
        args.put("url", "localhost");
        args.put("body", body);
        DartExecutor.Reply reply = dart.call(HttpPlugin.CHANNEL_NAME, "request2ls", args);
        // The answer is posted to the main thread from the request thread.
        for (int i = 0; i < 500 && !reply.isDone(); i++) {
            // There are at most 500 rounds with a 10 ms real sleep each, about five seconds. A
            // reply still undone at that point is returned anyway, and the caller's assertions
            // then fail.
            Thread.sleep(10);
            // Runs whatever the request thread posted to the main looper; without this the reply
            // would never become done.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply;
    }

    @Test
    public void request2lsReturnsTheLocalServerReply() throws Exception {
        // Shared config headers only fill keys the caller left out.
        ServerClientConfig.getInstance().putHeader("a", "2").putHeader("b", "3");
        try (LocalServer ls = new LocalServer()) {
            // The caller's header has a=1 and the config has a=2 and b=3. The server should see
            // a=1 (the caller wins), b="3" from the config, and a non-empty traceId.
            DartExecutor.Reply reply = request2ls("{\"header\":{\"a\":1},\"x\":2}");

            Map<?, ?> value = (Map<?, ?>) reply.getValue();
            assertEquals(reply.toString(), 200, value.get("status"));
            String body = ls.received().get(0).getMessageBody();
            // The reply's data must equal the body that LocalServer recorded as its first received
            // message.
            assertEquals(body, value.get("data"));
            JSONObject seen = JSON.parseObject(body);
            assertEquals(2, seen.getIntValue("x"));
            assertEquals(1, seen.getJSONObject("header").getIntValue("a"));
            assertEquals("3", seen.getJSONObject("header").getString("b"));
            assertTrue(seen.getJSONObject("header").getString("traceId").length() > 0);
        } finally {
            // Runs even when an assertion fails, so later tests never see these headers.
            ServerClientConfig.getInstance().removeHeader("a").removeHeader("b");
        }
    }

    @Test
    public void missingBodyIsInvalidArgs() throws Exception {
        assertEquals("INVALID_ARGS", request2ls(null).getErrorCode());
    }

    @Test
    public void bodyThatIsNoJsonIsRequestFailed() throws Exception {
        try (LocalServer ls = new LocalServer()) {
            // A server is listening, so the failure comes from the non-JSON body "x=1" and not
            // from the connection.
            assertEquals("REQUEST_FAILED", request2ls("x=1").getErrorCode());
        }
    }

    @Test
    public void noServerListeningIsRequestFailed() throws Exception {
        // No LocalServer runs here, so the connection fails, and the plugin reports it with the
        // same REQUEST_FAILED code.
        assertEquals("REQUEST_FAILED", request2ls("{}").getErrorCode());
    }
}
