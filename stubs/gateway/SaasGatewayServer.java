/* Stand-in for the SaaS gateway, a cloud service (device sign-in and service calls): an HTTPS server on loopback. */
package gateway;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrolia.device.base.rpc.response.SaasResp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Takes the JSON requests of the gateway client ({service, method, argTypes, argValues, ...}) on
 * any path. The auth method answers a token and salt made here; the activation query (asked before
 * sign-in) is answered with no session. Any other call must carry a known
 * token in x-gw-sid and x-gw-sign = md5(body + salt), else it gets a token or sign failure; it is
 * answered by the reply registered for its service and method, built from its arguments, or else
 * with its first argument. Replies are {code, msg, data} with data {success, data}. TLS uses the
 * JVM's key store (javax.net.ssl.keyStore). Every request is kept for a test or a run to read.
 */
public class SaasGatewayServer implements Closeable {
    public static final String AUTH_SERVICE = "com.ralrolia.pos.client.service.IotDeviceAuthService";
    public static final String AUTH_METHOD = "initAuth";
    /** Asked before the device has a session, so it is answered without x-gw-sid, as sign-in is. */
    public static final String ACTIVATION_SERVICE = "com.ralrolia.pos.client.service.IotDeviceActivationService";

    /**
     * One request as received: its headers (lower-case names) and body.
     */
    public static final class Received {
        public final Map<String, String> headers;
        public final String body;
        public final JsonObject json;

        Received(Map<String, String> headers, String body) {
            this.headers = headers;
            this.body = body;
            this.json = JsonParser.parseString(body).getAsJsonObject();
        }
    }

    private final Gson gson = new Gson();
    private final HttpsServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final Map<String, Function<JsonArray, Object>> replies = new ConcurrentHashMap<>();
    private final Map<String, String> saltByToken = new ConcurrentHashMap<>();

    public SaasGatewayServer(InetSocketAddress address) throws IOException, GeneralSecurityException {
        server = HttpsServer.create(address, 0);
        server.setHttpsConfigurator(new HttpsConfigurator(javax.net.ssl.SSLContext.getDefault()));
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void reply(String service, String method, Function<JsonArray, Object> reply) {
        replies.put(service + "#" + method, reply);
    }

    public List<Received> received() {
        return received;
    }

    public String saltOf(String token) {
        return saltByToken.get(token);
    }

    /**
     * Ends every session, as when tokens expire: calls then get a token failure until the next
     * sign-in.
     */
    public void expireTokens() {
        saltByToken.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
        Received request = new Received(headers,
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        received.add(request);
        String service = request.json.get("service").getAsString();
        String method = request.json.get("method").getAsString();
        JsonArray args = request.json.has("argValues") ? request.json.getAsJsonArray("argValues") : new JsonArray();

        Map<String, Object> reply;
        String salt = headers.get("x-gw-sid") == null ? null : saltByToken.get(headers.get("x-gw-sid"));
        if (AUTH_SERVICE.equals(service) && AUTH_METHOD.equals(method)) {
            Map<String, String> certificate = new LinkedHashMap<>();
            certificate.put("token", UUID.randomUUID().toString());
            certificate.put("salt", UUID.randomUUID().toString());
            saltByToken.put(certificate.get("token"), certificate.get("salt"));
            reply = envelope(SaasResp.SUCCESS, "success", result(certificate));
        } else if (ACTIVATION_SERVICE.equals(service) && headers.get("x-gw-sid") == null) {
            Function<JsonArray, Object> answer = replies.get(service + "#" + method);
            reply = envelope(SaasResp.SUCCESS, "success", result(answer != null ? answer.apply(args) : null));
        } else if (salt == null) {
            reply = envelope(SaasResp.TOKEN_FAIL, "token is invalid or expired", null);
        } else if (!DigestUtils.md5Hex(request.body + salt).equals(headers.get("x-gw-sign"))) {
            reply = envelope("SIGN_FAIL", "sign does not match", null);
        } else {
            Function<JsonArray, Object> answer = replies.get(service + "#" + method);
            Object data = answer != null ? answer.apply(args) : args.size() > 0 ? args.get(0) : null;
            reply = envelope(SaasResp.SUCCESS, "success", result(data));
        }

        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private static Map<String, Object> result(Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("success", true);
        result.put("data", data);
        return result;
    }

    private static Map<String, Object> envelope(String code, String msg, Object data) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("msg", msg);
        envelope.put("data", data);
        return envelope;
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }
}
