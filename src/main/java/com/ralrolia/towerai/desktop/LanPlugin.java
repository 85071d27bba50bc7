/*
 * Bridges a Flutter app to a KposLanManager LAN sync session over two platform channels: a method
 * channel for start, status check and disconnect, and an event channel that pushes order-complete
 * notices back to Dart. register must be called once before any channel traffic; it installs the
 * method handler and records the event sink while Flutter is listening. The manager is created on
 * the first start call with a valid hostIp, and its order-complete listener feeds
 * dispatchOrderComplete. disconnect discards the manager, so the next start builds a fresh one.
 * Replies are maps carrying a success or connected flag rather than bare values.
 */
package com.ralrolia.towerai.desktop;

import android.app.Activity;
import android.util.Log;

import com.ralrolia.towerai.desktop.lan.KposLanManager;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

public class LanPlugin {

    /**
     * Both channel names must match the names the Dart side opens, or calls and events never
     * arrive.
     */
    public static final String CHANNEL_NAME = "com.ralrolia.towerai.desktop/lan";
    public static final String EVENT_CHANNEL_NAME = "com.ralrolia.towerai.desktop/lan_events";

    private static final String TAG = "LanPlugin";

    private final BinaryMessenger messenger;
    private final Activity activity;
    /**
     * Null until the first valid start call and again after disconnect; handleCheckConnect treats
     * null as not connected.
     */
    private KposLanManager kposLanManager;
    /**
     * Set by onListen and cleared by onCancel; while it is null, order-complete events are logged
     * and dropped, not queued.
     */
    private EventChannel.EventSink eventSink;

    public LanPlugin(BinaryMessenger messenger, Activity activity) {
        this.messenger = messenger;
        this.activity = activity;
    }

    public void register() {
        new MethodChannel(messenger, CHANNEL_NAME)
            .setMethodCallHandler((call, result) -> {
                switch (call.method) {
                    case "startKposLanSync":
                        handleStartKposLanSync(call.arguments(), result);
                        break;
                    case "checkConnect":
                        handleCheckConnect(result);
                        break;
                    case "disconnect":
                        handleDisconnect(result);
                        break;
                    default:
                        result.notImplemented();
                        break;
                }
            });

        new EventChannel(messenger, EVENT_CHANNEL_NAME)
            .setStreamHandler(new EventChannel.StreamHandler() {
                @Override
                public void onListen(Object arguments, EventChannel.EventSink sink) {
                    eventSink = sink;
                    Log.i(TAG, "Flutter 已开始监听 LAN 事件");
                }

                @Override
                public void onCancel(Object arguments) {
                    eventSink = null;
                    Log.i(TAG, "Flutter 已取消监听 LAN 事件");
                }
            });
    }

    /**
     * 初始化 LAN 网络
     */
    private void handleStartKposLanSync(Object args, MethodChannel.Result result) {
        try {
            Log.i(TAG, "===== 初始化 LAN 网络 =====");

            @SuppressWarnings("unchecked")
            Map<String, Object> argsMap = (Map<String, Object>) args;
            String hostIp = (String) argsMap.get("hostIp");

            // A missing or empty hostIp is rejected before any manager is created, so a bad call
            // leaves existing state untouched.
            if (hostIp == null || hostIp.isEmpty()) {
                result.error("INVALID_ARGS", "hostIp is required", null);
                return;
            }

            Log.i(TAG, "主机 IP: " + hostIp);

            // 创建 KposLanManager 实例并设置监听回调
            if (kposLanManager == null) {
                // The listener is attached only when the manager is built, so repeated start calls
                // reuse one manager and do not stack listeners.
                kposLanManager = new KposLanManager();
                kposLanManager.setOrderCompleteListener((orderId, deviceId) -> {
                    Log.i(TAG, "收到订单完结消息，转发给 Flutter，orderId=" + orderId);
                    dispatchOrderComplete(orderId, deviceId);
                });
            }

            kposLanManager.startKposLanSync(hostIp, activity);

            Log.i(TAG, "LAN 网络初始化成功");
            Map<String, Object> resultData = new HashMap<>();
            resultData.put("success", true);
            result.success(resultData);

        } catch (IllegalStateException e) {
            // An IllegalStateException from startKposLanSync is treated as an already open
            // connection and answered as success with a message, so a repeated start does not
            // surface as an error in Dart.
            Log.e(TAG, "LAN 网络初始化失败：不能重复打开连接");
            Map<String, Object> resultData = new HashMap<>();
            resultData.put("success", true);
            resultData.put("message", "连接已存在");
            result.success(resultData);
        } catch (Exception e) {
            Log.e(TAG,"LAN 网络初始化失败：" + e.getMessage());
            result.error("LAN_INIT_FAILED", "LAN 网络初始化失败：" + e.getMessage(), null);
        }
    }

    /**
     * 检查连接状态
     */
    private void handleCheckConnect(MethodChannel.Result result) {
        try {
            Log.i(TAG, "===== 检查 LAN 连接状态 =====");
            
            boolean isConnected = kposLanManager != null && kposLanManager.checkConnect();

            Log.i(TAG, "连接状态：" + (isConnected ? "已连接" : "未连接"));
            
            Map<String, Object> resultData = new HashMap<>();
            resultData.put("connected", isConnected);
            result.success(resultData);

        } catch (Exception e) {
            Log.e(TAG,"检查连接状态失败：" + e.getMessage());
            result.error("CHECK_FAILED", "检查连接状态失败：" + e.getMessage(), null);
        }
    }

    /**
     * 断开连接
     */
    private void handleDisconnect(MethodChannel.Result result) {
        try {
            Log.i(TAG, "===== 断开 LAN 连接 =====");
            
            if (kposLanManager != null) {
                kposLanManager.disconnect();
                // Clearing the reference means a later start creates a new manager and attaches a
                // new listener.
                kposLanManager = null;
                Log.i(TAG, "LAN 连接已断开");
            }

            Map<String, Object> resultData = new HashMap<>();
            resultData.put("success", true);
            result.success(resultData);

        } catch (Exception e) {
            Log.e(TAG,"断开 LAN 连接失败：" + e.getMessage());
            result.error("DISCONNECT_FAILED", "断开 LAN 连接失败：" + e.getMessage(), null);
        }
    }

    /**
     * 向 Flutter 推送订单完结消息
     */
    public void dispatchOrderComplete(String orderId, String deviceId) {
        // This early check avoids posting work to the UI thread when nobody is listening.
        if (eventSink == null) {
            Log.w(TAG, "eventSink 为空，无法推送订单完结消息");
            return;
        }
        // The event is sent from the UI thread, where Flutter requires EventSink calls to be made.
        activity.runOnUiThread(() -> {
            // Checked again because onCancel can clear the sink between the first check and this
            // runnable running.
            if (eventSink == null) {
                Log.w(TAG, "eventSink 为空，无法推送订单完结消息");
                return;
            }
            Map<String, Object> event = new HashMap<>();
            event.put("type", "orderComplete");
            // Null ids become empty strings, so both keys always carry string values on the Dart
            // side.
            event.put("orderId", orderId != null ? orderId : "");
            event.put("deviceId", deviceId != null ? deviceId : "");
            eventSink.success(event);
            Log.i(TAG, "已推送订单完结消息到 Flutter，orderId=" + orderId);
        });
    }
}
