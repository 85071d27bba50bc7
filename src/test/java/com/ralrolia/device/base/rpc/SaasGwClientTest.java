/*
 * Drives SaasGwClient against a local gateway server on loopback port 443. That server answers the
 * auth call with a token and salt, and answers queryActive by echoing the device serial. Each test
 * signs in first with init(config) then init(config, callback), and so depends on the shared
 * singleton and the stored certificate. The tests check request framing, the signature header, a
 * single token refresh and retry, per-call env overrides with tracing, error codes, and use before
 * init.
 */
package com.ralrolia.device.base.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.ralrolia.device.base.rpc.auth.AuthApiService;
import com.ralrolia.device.base.rpc.auth.data.SaasCertificateData;
import com.ralrolia.device.base.rpc.auth.req.QueryActiveStatusReq;
import com.ralrolia.device.base.rpc.auth.resp.QueryActiveStatusResp;
import com.ralrolia.device.base.rpc.exception.SaasException;
import com.ralrolia.device.base.rpc.request.Context;
import com.ralrolia.device.base.rpc.request.SaasApiEnv;
import com.ralrolia.device.base.rpc.response.ApiResponse;
import com.ralrolia.device.base.rpc.saas.trace.TraceResult;

import gateway.SaasGatewayServer;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RPCs against the gateway stand-in, which the test JVM reaches under the gateway's own host
 * name (pom.xml: hosts file and trust store).
 */
public class SaasGwClientTest {
    /**
     * The service name the gateway's reply is registered under; the call test also asserts it as
     * the request's "service" field.
     */
    private static final String ACTIVATION_SERVICE = "com.ralrolia.pos.client.service.IotDeviceActivationService";
    private static SaasGatewayServer gateway;

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = new SaasGatewayServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443));
        // Reads the first argValue object and answers with "dev-" plus its outDeviceId and a fixed
        // shop, so serial SN1 yields deviceId dev-SN1 and shopId 2001.
        gateway.reply(ACTIVATION_SERVICE, "queryActive", args -> {
            JsonObject request = args.get(0).getAsJsonObject();
            Map<String, String> activation = new HashMap<>();
            activation.put("deviceId", "dev-" + request.get("outDeviceId").getAsString());
            activation.put("shopId", "2001");
            return activation;
        });
    }

    @AfterClass
    public static void stopGateway() {
        // Runs once after all tests, as the server is shared across the class.
        gateway.close();
    }

    private static SaasGwClient.SaasConfig config() {
        return SaasGwClient.SaasConfig.builder().deviceId("D1").shopId("2001").appId("com.ralrolia.towerai.desktop").build();
    }

    /**
     * init(config) then init(config, callback), as the app signs in; returns the token.
     */
    private static String signIn() {
        // A one-element array lets the anonymous callback store the token; it is read straight
        // after init returns, so it is only set if the callback ran during init.
        final String[] token = new String[1];
        SaasGwClient.getInstance().init(config());
        SaasGwClient.getInstance().init(config(), new AuthCallback() {
            @Override
            public void onAuthFail(Throwable throwable) {
                // An auth failure becomes an AssertionError, failing the test from inside the
                // callback.
                throw new AssertionError(throwable);
            }

            @Override
            public void onAuthSuccess(String t) {
                token[0] = t;
            }
        });
        return token[0];
    }

    /**
     * Sends every request through a proxy that create builds for AuthApiService, returning the
     * parsed reply.
     */
    private static ApiResponse<QueryActiveStatusResp> queryActive(String sn) {
        QueryActiveStatusReq req = QueryActiveStatusReq.builder().productModel("T2").deviceType("7")
                .outDeviceId(sn).sign("s").build();
        return SaasGwClient.getInstance().create(AuthApiService.class).queryActiveStatusCall(req);
    }

    /**
     * Gives the most recent request the gateway recorded, and throws if it recorded none.
     */
    private static SaasGatewayServer.Received last() {
        List<SaasGatewayServer.Received> received = gateway.received();
        return received.get(received.size() - 1);
    }

    @Test
    public void signInGivesTheGatewaysToken() {
        String token = signIn();

        // A non-null salt shows this gateway issued the token.
        assertNotNull(gateway.saltOf(token));
        SaasGatewayServer.Received auth = last();
        assertEquals(SaasGatewayServer.AUTH_METHOD, auth.json.get("method").getAsString());
        // The auth call's arguments are deviceId, shopId and appId, in that order.
        assertEquals("[\"D1\",\"2001\",\"com.ralrolia.towerai.desktop\"]", auth.json.get("argValues").toString());
    }

    @Test
    public void callIsSignedAndItsReplyParsed() {
        String token = signIn();

        ApiResponse<QueryActiveStatusResp> response = queryActive("SN1");

        assertTrue(response.isSuccess());
        assertEquals("dev-SN1", response.getData().deviceId);
        assertEquals("2001", response.getData().shopId);
        SaasGatewayServer.Received call = last();
        assertEquals(ACTIVATION_SERVICE, call.json.get("service").getAsString());
        assertEquals("queryActive", call.json.get("method").getAsString());
        // argTypes names the server-side request class, not the client's QueryActiveStatusReq.
        assertEquals("[\"com.ralrolia.pos.client.request.IotActiveStatusRequest\"]", call.json.get("argTypes").toString());
        assertEquals("SN1", call.json.getAsJsonArray("argValues").get(0).getAsJsonObject().get("outDeviceId").getAsString());
        assertEquals(token, call.headers.get("x-gw-sid"));
        // The signature is the MD5 hex of the raw body with the token's salt appended, so body B
        // and salt S give md5Hex(B + S).
        assertEquals(DigestUtils.md5Hex(call.body + gateway.saltOf(token)), call.headers.get("x-gw-sign"));
    }

    @Test
    public void tokenFailureRefreshesTheTokenOnceAndRetries() {
        String oldToken = signIn();
        // Once tokens are expired the next call fails on its token; the count marks where this
        // call's requests begin.
        gateway.expireTokens();
        int before = gateway.received().size();

        ApiResponse<QueryActiveStatusResp> response = queryActive("SN2");

        assertEquals("dev-SN2", response.getData().deviceId);
        List<SaasGatewayServer.Received> sent = gateway.received().subList(before, gateway.received().size());
        // Exactly three requests: the call with the old token, one auth call, then the retry, so
        // the refresh happens once.
        assertEquals(3, sent.size());
        assertEquals(oldToken, sent.get(0).headers.get("x-gw-sid"));
        assertEquals(SaasGatewayServer.AUTH_METHOD, sent.get(1).json.get("method").getAsString());
        // The stored certificate now holds the token from the refresh, which the retry sent.
        String newToken = SaasCertificateData.read().token;
        assertNotEquals(oldToken, newToken);
        assertEquals(newToken, sent.get(2).headers.get("x-gw-sid"));
    }

    @Test
    public void callEnvOverridesTheGlobalEnvAndTheTraceReachesTheListener() {
        signIn();
        List<TraceResult> traces = new ArrayList<>();
        // Re-inits with a global env of version 1.0 and a KPOS visitedDevice context, and a
        // listener that collects each trace.
        SaasGwClient.getInstance().init(SaasGwClient.SaasConfig.builder().deviceId("D1").shopId("2001")
                .globalApiEnv(SaasApiEnv.builder().version("1.0").context(Context.builder().visitedDevice("KPOS").build()).build())
                .traceListener(traces::add).build());
        SaasGwClient.getInstance().enableTrace(true);
        QueryActiveStatusReq req = QueryActiveStatusReq.builder().outDeviceId("SN4").build();

        try {
            // The per-call env sets only version 2.0, so the sent request has version 2.0 but
            // keeps the global KPOS context.
            SaasGwClient.getInstance().create(AuthApiService.class, SaasApiEnv.builder().version("2.0").build())
                    .queryActiveStatusCall(req);
        } finally {
            // Tracing is turned off even on failure so later tests do not collect traces.
            SaasGwClient.getInstance().enableTrace(false);
        }

        JsonObject sent = last().json;
        assertEquals("2.0", sent.get("version").getAsString());
        assertEquals("KPOS", sent.getAsJsonObject("context").get("visitedDevice").getAsString());
        assertEquals(1, sent.getAsJsonArray("argValues").size());
        assertEquals(1, traces.size());
        assertEquals("queryActive", traces.get(0).getSaasReq().getMethod());
        assertTrue(traces.get(0).getSaasResp().isSuccessful());
    }

    @Test
    public void gatewayErrorReplyFailsTheCallWithItsCode() {
        signIn();
        // A wrong salt makes the sign header mismatch, so the gateway answers with SIGN_FAIL
        // instead of SUCCESS.
        SaasCertificateData.read().salt = "not-the-gateways-salt";

        try {
            queryActive("SN3");
            fail("a reply that is not SUCCESS must not give data");
        } catch (Exception e) {
            // The call throws with the gateway's error wrapped as a SaasException cause whose code
            // is the gateway's code.
            SaasException cause = (SaasException) e.getCause();
            assertEquals("SIGN_FAIL", cause.code);
        } finally {
            // Signs in again to store a valid salt for later tests.
            signIn();
        }
    }

    @Test
    public void callBeforeInitFails() throws Exception {
        // Reflection builds a second, never-initialised instance, bypassing the singleton that
        // other tests have initialised.
        Constructor<SaasGwClient> constructor = SaasGwClient.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        SaasGwClient fresh = constructor.newInstance();
        try {
            fresh.create(AuthApiService.class);
            fail("create before init must fail");
        } catch (RuntimeException e) {
            // The "init first" error reaches the caller as the cause of a RuntimeException.
            assertEquals("Please call init first.", e.getCause().getMessage());
        }
    }
}
