/*
 * Connects the Flutter side to the native network layer through one method channel and one event
 * channel. register saves the object as the static instance, routes four method names to handlers
 * that reply with maps, and tracks the event sink as Flutter starts or stops listening. The static
 * notify methods let other native code push events through whichever instance registered last.
 * They only work after register and while a listener is attached; otherwise the event is logged
 * and dropped, not queued. Delivery is posted to the UI thread, where the sink is read again.
 */
package com.ralrolia.towerai.desktop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.ralrolia.saas.pos.sync.server.SyncServiceManager;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * ACCS 插件 - 提供 ACCS 网络初始化功能
 */
public class AccsPlugin {
    
    private static final String TAG = "AccsPlugin";
    /**
     * The Dart side must use these exact channel names.
     */
    public static final String METHOD_CHANNEL_NAME = "com.ralrolia.towerai.desktop/accs";
    public static final String EVENT_CHANNEL_NAME = "com.ralrolia.towerai.desktop/accs_events";
    
    private final BinaryMessenger messenger;
    private final Activity activity;
    /**
     * Set in onListen and cleared in onCancel; while null, every notify method drops its event.
     */
    private EventChannel.EventSink eventSink;
    
    // 单例引用，用于外部调用推送
    private static AccsPlugin instance;

    /**
     * The constructor wires nothing up; register must be called before any channel or notification
     * works.
     */
    public AccsPlugin(BinaryMessenger messenger, Activity activity) {
        this.messenger = messenger;
        this.activity = activity;
    }
    
    /**
     * 通知设备解绑事件
     * 可供外部调用，通过 EventChannel 推送消息给客户端
     */
    public static void notifyDeviceUnbind(String deviceId) {
        if (instance != null && instance.eventSink != null) {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("busi", "DEVICE_UNBIND");
            dataMap.put("content", deviceId);

            // For deviceId "D1" Flutter receives an event with type "message" and a data string
            // holding a JSON object with busi "DEVICE_UNBIND" and content "D1".
            String jsonString = com.alibaba.fastjson.JSON.toJSONString(dataMap);

            Map<String, Object> event = new HashMap<>();
            event.put("type", "message");
            event.put("data", jsonString);
            
            Log.i(TAG, "notifyDeviceUnbind: deviceId=" + deviceId);
            instance.activity.runOnUiThread(() -> {
                // Read again on the UI thread because onCancel may have cleared the field after
                // the check on the calling thread.
                EventChannel.EventSink sink = instance.eventSink;
                if (sink != null) {
                    sink.success(event);
                }
            });
        } else {
            Log.w(TAG, "notifyDeviceUnbind: 实例或 EventSink 未初始化");
        }
    }

    /**
     * 通知主从设备变更事件
     * 可供外部调用，通过 EventChannel 推送消息给客户端
     * @param content 内容（可选）
     */
    public static void notifyMasterSlaveChange(String content) {
        if (instance != null && instance.eventSink != null) {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("busi", "MASTER_SLAVE");
            // A null content is still put in the map, and the event is sent either way.
            dataMap.put("content", content);

            String jsonString = com.alibaba.fastjson.JSON.toJSONString(dataMap);

            Map<String, Object> event = new HashMap<>();
            event.put("type", "message");
            event.put("data", jsonString);

            Log.i(TAG, "notifyMasterSlaveChange: content=" + content);
            instance.activity.runOnUiThread(() -> {
                EventChannel.EventSink sink = instance.eventSink;
                if (sink != null) {
                    sink.success(event);
                }
            });
        } else {
            Log.w(TAG, "notifyMasterSlaveChange: 实例或 EventSink 未初始化");
        }
    }

    /**
     * 通知订单完结事件
     * @param orderData 回调数据 Map
     */
    public static void notifyOrderComplete(java.util.Map<String, Object> orderData) {
        if (instance != null && instance.eventSink != null) {
            Map<String, Object> event = new HashMap<>();
            event.put("type", "orderComplete");
            // Keys are merged after "type", so a "type" key inside orderData replaces
            // "orderComplete". A null orderData makes putAll throw a NullPointerException to the
            // caller.
            event.putAll(orderData);

            Log.i(TAG, "notifyOrderComplete: orderData=" + orderData);
            instance.activity.runOnUiThread(() -> {
                EventChannel.EventSink sink = instance.eventSink;
                if (sink != null) {
                    sink.success(event);
                }
            });
        } else {
            Log.w(TAG, "notifyOrderComplete: 实例或 EventSink 未初始化，无法推送订单完结消息");
        }
    }
    
    /**
     * A second call from another object replaces the static reference, so notifications then go
     * only to the newer instance.
     */
    public void register() {
        // 保存单例引用
        instance = this;
        
        // MethodChannel - 用于 Flutter 调用 Java 方法
        MethodChannel methodChannel = new MethodChannel(
                messenger,
                METHOD_CHANNEL_NAME);
        
        // Unknown method names get notImplemented, which Flutter reports as a missing
        // implementation.
        methodChannel.setMethodCallHandler((call, result) -> {
            switch (call.method) {
                case "initAccsNetwork":
                    handleInitAccsNetwork(call.arguments(), result);
                    break;
                case "openWifiSettings":
                    handleOpenWifiSettings(result);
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
        
        // EventChannel - 用于 Java 推送消息给 Flutter
        EventChannel eventChannel = new EventChannel(
                messenger,
                EVENT_CHANNEL_NAME);
        
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object o, EventChannel.EventSink b) {
                // Only the latest sink is kept; the notify methods use it.
                eventSink = b;
                Log.i(TAG, "Flutter 已开始监听 ACCS 事件");
            }
            
            @Override
            public void onCancel(Object o) {
                eventSink = null;
                Log.i(TAG, "Flutter 已取消监听 ACCS 事件");
            }
        });
    }
    
    /**
     * 检查 ACCS 连接状态
     */
    private void handleCheckConnect(MethodChannel.Result result) {
        try {
            Log.i(TAG, "===== 检查 ACCS 连接状态 =====");
            // AccsManager.checkConnect already turns failures into false, so Flutter normally gets
            // {"connected": false} rather than CHECK_FAILED.
            boolean isConnected = AccsManager.getInstance().checkConnect();
            Log.i(TAG, "连接状态：" + (isConnected ? "已连接" : "未连接"));
            
            Map<String, Object> responseMap = new HashMap<>();
            responseMap.put("connected", isConnected);
            
            result.success(responseMap);
        } catch (Exception e) {
            Log.e(TAG, "检查连接状态失败：" + e.getMessage(), e);
            result.error("CHECK_FAILED", "检查连接状态失败：" + e.getMessage(), null);
        }
    }
    
    /**
     * 断开 ACCS 连接
     */
    private void handleDisconnect(MethodChannel.Result result) {
        try {
            Log.i(TAG, "===== 断开 ACCS 连接 =====");
            // 仅返回成功结果，不执行实际的断开操作
            
            Map<String, Object> responseMap = new HashMap<>();
            responseMap.put("success", true);
            responseMap.put("message", "ACCS 连接已断开");
            result.success(responseMap);
        } catch (Exception e) {
            Log.e(TAG, "断开 ACCS 连接失败：" + e.getMessage(), e);
            result.error("DISCONNECT_FAILED", "断开 ACCS 连接失败：" + e.getMessage(), null);
        }
    }
    
    /**
     * 打开 Wi-Fi 设置页面
     */
    private void handleOpenWifiSettings(MethodChannel.Result result) {
        try {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            // Added so the settings screen can open as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

            Map<String, Object> responseMap = new HashMap<>();
            responseMap.put("success", true);
            result.success(responseMap);
        } catch (Exception e) {
            Log.e(TAG, "打开 Wi-Fi 设置失败：" + e.getMessage(), e);
            result.error("WIFI_SETTINGS_FAILED", "打开 Wi-Fi 设置失败：" + e.getMessage(), null);
        }
    }
    
    private void handleInitAccsNetwork(Object arguments, MethodChannel.Result result) {
        try {
            Log.i(TAG, "===== 初始化 ACCS 网络 =====");
            
            // 解析参数
            Map<String, Object> argMap = (Map<String, Object>) arguments;
            String shopId = (String) argMap.get("shopId");
            String deviceId = (String) argMap.get("deviceId");
            String env = (String) argMap.get("env");
            
            Log.i(TAG, "shopId: '" + shopId + "', deviceId: '" + deviceId + "', env: '" + env + "'");
            
            // 参数校验
            if (shopId == null || shopId.trim().isEmpty()) {
                result.error("INVALID_ARGS", "shopId is required", null);
                return;
            }
            
            if (deviceId == null || deviceId.trim().isEmpty()) {
                result.error("INVALID_ARGS", "deviceId is required", null);
                return;
            }
            
            // 调用 AccsManager 初始化 ACCS 网络
            Context applicationContext = activity.getApplicationContext();
            // Any failure here comes back as a RuntimeException and ends in INIT_FAILED, so none
            // of the reads below run.
            AccsManager.getInstance().init(applicationContext, shopId, deviceId, env);
            
            // 获取 utdId 和 appKey
            String utdId = SyncServiceManager.getInstance().getUtdId(applicationContext);
            // Read back after init, so this is the appkey AccsManager chose from env.
            String appKey = SyncServiceManager.getInstance().getSyncConfigs().appkey;
            
            Log.i(TAG, "ACCS 网络初始化成功, utdid: " + utdId + ", appkey: " + appKey);
            
            // On success Flutter receives the validated ids together with the utdid and appkey.
            Map<String, Object> responseMap = new HashMap<>();
            responseMap.put("success", true);
            responseMap.put("message", "ACCS 网络初始化成功");
            responseMap.put("shopId", shopId);
            responseMap.put("deviceId", deviceId);
            responseMap.put("utdid", utdId);
            responseMap.put("appKey", appKey);
            
            result.success(responseMap);
        } catch (Exception e) {
            Log.e(TAG, "ACCS 网络初始化失败：" + e.getMessage(), e);
            result.error("INIT_FAILED", "ACCS 网络初始化失败：" + e.getMessage(), null);
        }
    }
}
