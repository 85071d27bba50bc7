/*
 * Relays Dart requests to a server through KoubeiClient: the call supplies a target address and a
 * JSON body, and the reply body returns to Dart as a string. register attaches one handler;
 * handleRequest2ls checks the arguments on the calling thread, then starts a new thread per
 * request that builds the message with createReq, connects on port 8624, sends, and disconnects.
 * Results and errors are posted through the activity's UI thread, so the Flutter Result is
 * answered on the main thread. createReq merges header fields from ServerClientConfig into the
 * body and adds a traceId.
 */
package com.ralrolia.towerai.desktop;

import android.app.Activity;
import android.util.Log;

import com.ralrolia.saas.pos.common.server.client.KoubeiClient;
import com.ralrolia.saas.pos.common.server.client.ServerClientConfig;
import com.ralrolia.saas.pos.common.server.enums.ExtendTypeEnum;
import com.ralrolia.saas.pos.common.server.enums.FormatTypeEnum;
import com.ralrolia.saas.pos.common.server.enums.ServerMessageTypeEnum;
import com.ralrolia.saas.pos.common.server.model.ServerMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * HTTP 请求 MethodChannel 插件
 *
 * 提供以下功能：
 * 1. request2ls - 通过 KoubeiClient 向指定 IP 的服务发送请求
 *
 * Channel: com.ralrolia.towerai.desktop/http
 */
public class HttpPlugin {
    private static final String TAG = "HttpPlugin";
    public static final String CHANNEL_NAME = "com.ralrolia.towerai.desktop/http";

    private final BinaryMessenger messenger;
    private final Activity activity;
    /**
     * Set by register(); nothing else in this class reads it.
     */
    private MethodChannel channel;

    public HttpPlugin(BinaryMessenger messenger, Activity activity) {
        this.messenger = messenger;
        this.activity = activity;
    }

    /**
     * 注册 MethodChannel 方法调用处理器
     */
    public void register() {
        channel = new MethodChannel(messenger, CHANNEL_NAME);
        channel.setMethodCallHandler((call, result) -> {
            if ("request2ls".equals(call.method)) {
                handleRequest2ls(call.arguments(), result);
            } else {
                result.notImplemented();
            }
        });
    }

    /**
     * 处理 request2ls 调用
     * 参数：{url: String, body: String, connectTimeout: int, readTimeout: int}
     */
    @SuppressWarnings("unchecked")
    private void handleRequest2ls(Object arguments, MethodChannel.Result result) {
        // A null or non-Map argument is rejected before any field is read.
        if (!(arguments instanceof java.util.Map)) {
            result.error("INVALID_ARGS", "arguments must be a Map", null);
            return;
        }

        Map<String, Object> params = (Map<String, Object>) arguments;

        String url = (String) params.get("url");
        String body = (String) params.get("body");
        // Each timeout defaults to 3000 when its key is absent; any numeric Dart value is accepted
        // and truncated by intValue.
        int connectTimeout = params.containsKey("connectTimeout") ? ((Number) params.get("connectTimeout")).intValue() : 3000;
        int readTimeout = params.containsKey("readTimeout") ? ((Number) params.get("readTimeout")).intValue() : 3000;

        // url and body must be non-empty; these checks reply INVALID_ARGS and return, so no thread
        // starts.
        if (url == null || url.isEmpty()) {
            result.error("INVALID_ARGS", "URL is required", null);
            return;
        }
        if (body == null || body.isEmpty()) {
            result.error("INVALID_ARGS", "body is required", null);
            return;
        }

        // 在后台线程执行网络请求
        new Thread(() -> {
            // Declared outside the try so the finally block can disconnect it even when
            // sendMessage throws.
            KoubeiClient client = null;
            try {
                // 将 JSON body 转换为 ServerMessage
                ServerMessage req = createReq(body);

                // 创建客户端
                String ip = url.equals("127.0.0.1") ? "10.0.2.2" : url;

                Log.i(TAG, "request2ls ip="+ip);
                // The connect timeout goes into the constructor, while the read timeout is set
                // separately right after.
                client = new KoubeiClient(ip, 8624, connectTimeout, 0, ServerMessage.DEFAULT_HEADER);

                client.setReadTimeout(readTimeout);

                // 发送请求
                ServerMessage reply = client.sendMessage(req);
                String responseBody = reply.getMessageBody();

                // 在主线程返回结果
                activity.runOnUiThread(() -> {
                    Map<String, Object> response = new HashMap<>();
                    // The reply is not inspected, so status 200 means only that a reply arrived
                    // without an exception.
                    response.put("status", 200);
                    response.put("data", responseBody);
                    result.success(response);
                });

            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getClass().getSimpleName() + " - " + e.getMessage());
                // createReq failures arrive here as IllegalArgumentException, so a malformed body
                // reaches Dart as REQUEST_FAILED, not INVALID_ARGS.
                final String errorMsg = e.getMessage();
                activity.runOnUiThread(() -> {
                    result.error("REQUEST_FAILED", "系统异常: " + errorMsg, null);
                });
            } finally {
                if (client != null) {
                    client.disconnect();
                }
            }
        }).start();
    }

    /**
     * 创建 ServerMessage
     * 补全 header 中缺少的字段和 traceId，其他字段保持原样
     */
    public ServerMessage createReq(String jsonBody) {
        // Any parse failure is rethrown, so callers never receive a half-filled message.
        ServerMessage req = new ServerMessage();

        try {
            // 解析 JSON body
            JSONObject jObj = new JSONObject(jsonBody);

            // 获取或创建 header 节点
            JSONObject jHeader = jObj.optJSONObject("header");
            // A body without a header object gets an empty one, so the merge below always has a
            // target.
            if (jHeader == null) {
                jHeader = new JSONObject();
                jObj.put("header", jHeader);
            }

            // 从 ServerClientConfig 获取 header 数据并填充（已存在的字段不覆盖）
            Map<String, String> clientHeader = ServerClientConfig.getInstance().getHeader();

            if (clientHeader != null && !clientHeader.isEmpty()) {
                for (Map.Entry<String, String> entry : clientHeader.entrySet()) {
                    // Existing keys win: if the body header has "shopId":"A" and the config holds
                    // shopId B and token T, the result keeps "A" and adds token T.
                    if (!jHeader.has(entry.getKey())) {
                        jHeader.put(entry.getKey(), entry.getValue());
                    }
                }
            }

            // 只生成 traceId（如果不存在）
            if (!jHeader.has("traceId")) {
                // A random UUID is added only when the caller sent no traceId; a caller-supplied
                // one is kept as is.
                String traceId = UUID.randomUUID().toString();
                jHeader.put("traceId", traceId);
            }

            // These four message properties are the same for every request; only the body varies.
            req.setVersion(1);
            req.setExtend(ExtendTypeEnum.NORMAL);
            req.setFormat(FormatTypeEnum.RESTAURANT);
            req.setType(ServerMessageTypeEnum.API);

            // The whole object, including the untouched top-level fields, is written back to a
            // string as the message body.
            String finalBody = jObj.toString();
            req.setMessageBody(finalBody);

        } catch (Exception e) {
            Log.e(TAG, "createReq error: " + e.getMessage());
            // The original exception is kept as the cause of the IllegalArgumentException.
            throw new IllegalArgumentException("invalid body: " + e.getMessage(), e);
        }

        return req;
    }
}
