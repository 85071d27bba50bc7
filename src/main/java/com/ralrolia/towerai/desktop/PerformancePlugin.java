/*
 * Shows an on-screen performance overlay fed by a PerformanceMonitor, controlled from Dart over a
 * method channel or directly through startUi. register builds the monitor, routes its metric
 * updates into whatever overlay is currently shown, and installs the handler. It must run before
 * startUi or any show call, since both end in monitor.start(). Showing needs the
 * draw-over-other-apps permission; without it the user is sent to the system settings page and
 * nothing is shown. Hiding, or closing the overlay itself, stops the monitor and drops the
 * overlay, so the next show creates a new one.
 */
package com.ralrolia.towerai.desktop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.ralrolia.towerai.desktop.perf.PerformanceMonitor;
import com.ralrolia.towerai.desktop.perf.PerformanceOverlayView;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public class PerformancePlugin {

    public static final String CHANNEL_NAME = "com.ralrolia.towerai.desktop/performance";

    private static final String TAG = "PerformancePlugin";

    private final BinaryMessenger messenger;
    private final Activity activity;
    private PerformanceMonitor monitor;
    /**
     * Non-null only while an overlay is on screen; metric updates arriving while it is null are
     * ignored.
     */
    private PerformanceOverlayView overlayView;

    public PerformancePlugin(BinaryMessenger messenger, Activity activity) {
        this.messenger = messenger;
        this.activity = activity;
    }

    public void register() {
        monitor = new PerformanceMonitor(activity);
        // The field is read at each update, so the listener follows overlays created after
        // register.
        monitor.setOnMetricsUpdateListener(metrics -> {
            if (overlayView != null) {
                overlayView.updateMetrics(metrics);
            }
        });

        new MethodChannel(messenger, CHANNEL_NAME)
            .setMethodCallHandler((call, result) -> {
                switch (call.method) {
                    case "show":
                        // The reply is sent after the attempt, so show reports success even when
                        // the permission was missing and the settings page was opened instead.
                        activity.runOnUiThread(() -> {
                            showWithPermissionCheck();
                            result.success(null);
                        });
                        break;
                    case "hide":
                        activity.runOnUiThread(() -> {
                            // Each step is skipped if its object is null, so hide with nothing
                            // shown still replies success.
                            if (overlayView != null) {
                                overlayView.hide();
                                overlayView = null;
                            }
                            if (monitor != null) {
                                monitor.stop();
                            }
                            result.success(null);
                        });
                        break;
                    default:
                        result.notImplemented();
                        break;
                }
            });
    }

    /**
     * 创建监控框（需权限）并启动 PerformanceMonitor。
     */
    public void startUi() {
        activity.runOnUiThread(this::showWithPermissionCheck);
    }

    /**
     * 检查悬浮窗权限并显示监控框
     * 如果没有权限，自动跳转系统设置页面
     */
    private void showWithPermissionCheck() {
        if (activity == null) {
            return;
        }

        // 检查悬浮窗权限
        if (!Settings.canDrawOverlays(activity)) {
            Log.w(TAG, "没有悬浮窗权限，跳转系统设置申请");
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            // Nothing is retried after the user grants permission in settings; show must be called
            // again.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return;
        }

        // 有权限，创建并显示监控框
        if (overlayView == null) {
            overlayView = new PerformanceOverlayView(activity);
            // Closing from the overlay performs the same cleanup as the hide call, clearing the
            // field so a later show builds a new overlay.
            overlayView.setOnCloseListener(() -> {
                if (monitor != null) {
                    monitor.stop();
                }
                overlayView = null;
            });
        }
        overlayView.show();
        monitor.start();
        Log.i(TAG, "性能监控框已显示");
    }
}
