/*
 * Forwards scanned codes from the scanner broadcast service to Flutter over an event channel.
 * register() creates the service, makes this plugin its listener, and installs a stream handler
 * that keeps the event sink while Flutter listens and clears it on cancel. Each scan becomes a map
 * with scanType and scanValue sent on the UI thread, and scans that arrive while nothing listens
 * are dropped.
 */
package com.ralrolia.towerai.desktop;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

/**
 * 扫码插件 - 通过广播监听 Sunmi 扫码设备的扫描回调
 *
 * 扫码流程：
 * - 外部扫码器触发扫描
 * - 扫码设备通过广播发送数据到 SunmiScannerService
 * - 本插件通过 setOnScanResultListener 接收回调后通过 EventChannel 推送给 Flutter
 */
public class ScannerPlugin implements SunmiScannerService.OnScanResultListener {
    private static final String TAG = "ScannerPlugin";
    public static final String CHANNEL_NAME = "com.ralrolia.towerai.desktop/scanner";

    private final Activity activity;
    private final BinaryMessenger messenger;
    private SunmiScannerService scannerService;
    /**
     * Non-null only between onListen and onCancel.
     */
    private EventChannel.EventSink eventSink;

    public ScannerPlugin(BinaryMessenger messenger, Activity activity) {
        this.messenger = messenger;
        this.activity = activity;
    }

    /**
     * 扫码成功回调（由 SunmiScannerService 广播回调）
     */
    @Override
    public void onScanSuccess(final String scanType, final String scanValue) {
        Log.d(TAG, "onScanSuccess - scanType: " + scanType + ", scanValue: " + scanValue);

        // A null value is sent as an empty string and others are trimmed, e.g. " 123 " is sent as
        // 123.
        final String value = scanValue != null ? scanValue.trim() : "";
        if (eventSink != null) {
            // Events are sent through the sink on the UI thread, the platform thread that Flutter
            // channels use.
            activity.runOnUiThread(() -> {
                Map<String, Object> event = new HashMap<>();
                // A missing scan type is reported as QR_CODE.
                event.put("scanType", scanType != null ? scanType : "QR_CODE");
                event.put("scanValue", value);
                eventSink.success(event);
                Log.d(TAG, "已发送扫码事件到 Flutter，value=" + value);
            });
        }
    }

    /**
     * 注册扫码服务和 EventChannel
     */
    public void register() {
        // The service registers its broadcast receiver on the application context as soon as it is
        // constructed.
        scannerService = new SunmiScannerService(activity.getApplicationContext());
        scannerService.setOnScanResultListener(this);

        new EventChannel(messenger, CHANNEL_NAME).setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, final EventChannel.EventSink events) {
                eventSink = events;
                Log.i(TAG, "Flutter 已开始监听扫码事件");
            }
            @Override
            public void onCancel(Object arguments) {
                eventSink = null;
                Log.i(TAG, "Flutter 已取消监听扫码事件");
            }
        });
    }
}
