/*
 * Hosts the Flutter UI in a full-screen activity, attaches native channel handlers to the engine's
 * messenger, and shows a splash image until Dart asks to hide it. onCreate hides the system bars
 * and lays the splash image over the whole decor view; configureFlutterEngine registers the
 * plugins plus a splash channel whose hideSplash call fades that image out and removes it. The
 * bars are hidden again after resume and whenever the window regains focus, so they return to
 * hidden after being shown. splashOverlay is shared between the add and hide paths and becomes
 * null once the image is gone.
 */
package com.ralrolia.towerai.desktop;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.FrameLayout;
import android.widget.ImageView;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import io.flutter.plugin.common.MethodChannel;

/**
 * 自定义 Flutter Activity
 *
 * 说明：
 * 使用插件架构管理所有原生能力 - 每个功能一个插件类
 * - HttpPlugin: HTTP 请求（request2ls）
 */
public class FlutterMainActivity extends FlutterActivity {
    private static final String TAG = "FlutterMainActivity";
    private static final String SPLASH_CHANNEL = "com.ralrolia.towerai.desktop/splash";

    /**
     * Non-null from addSplashOverlay until the fade-out ends; null means there is nothing left to
     * hide.
     */
    private ImageView splashOverlay;

    /**
     * recordPlugin and performancePlugin are kept as fields, while the other plugin objects live
     * only as locals once registered.
     */
    protected RecordPlugin recordPlugin;

    private PerformancePlugin performancePlugin;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        // super runs first so the base activity's own engine setup happens before these handlers
        // are added.
        super.configureFlutterEngine(flutterEngine);

        // 注册 HTTP 请求插件
        HttpPlugin httpPlugin = new HttpPlugin(flutterEngine.getDartExecutor().getBinaryMessenger(), this);
        httpPlugin.register();

        // 注册扫码器插件
        ScannerPlugin scannerPlugin = new ScannerPlugin(flutterEngine.getDartExecutor().getBinaryMessenger(), this);
        scannerPlugin.register();

        LanPlugin lanPlugin = new LanPlugin(flutterEngine.getDartExecutor().getBinaryMessenger(), this);
        lanPlugin.register();

        AccsPlugin accsPlugin = new AccsPlugin(flutterEngine.getDartExecutor().getBinaryMessenger(), this);
        accsPlugin.register();

        LogPlugin logPlugin = new LogPlugin(flutterEngine.getDartExecutor().getBinaryMessenger());
        logPlugin.register();

        UpdatePlugin updatePlugin = new UpdatePlugin(flutterEngine.getDartExecutor().getBinaryMessenger(), this);
        updatePlugin.register();

        DevicePlugin devicePlugin = new DevicePlugin(flutterEngine.getDartExecutor().getBinaryMessenger(), this);
        devicePlugin.register();

        performancePlugin = new PerformancePlugin(flutterEngine.getDartExecutor().getBinaryMessenger(), this);
        performancePlugin.register();

         recordPlugin = new RecordPlugin(flutterEngine.getDartExecutor().getBinaryMessenger(), this);
         recordPlugin.register();

        // 启动页面通道 — 由 Flutter 侧调用 hideSplash 来关闭覆盖层
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), SPLASH_CHANNEL)
                .setMethodCallHandler((call, result) -> {
                    // Only hideSplash is handled, and it replies success at once, before the 300
                    // ms fade has finished.
                    if ("hideSplash".equals(call.method)) {
                        hideSplashOverlay();
                        result.success(null);
                    } else {
                        result.notImplemented();
                    }
                });

        Log.i(TAG, "所有 MethodChannel 插件注册完成");
    }

    /**
     * 在 Activity 顶层添加启动图覆盖层
     * 覆盖在 FlutterView 之上
     */
    private void addSplashOverlay() {
        splashOverlay = new ImageView(this);
        // The image is added to the decor view itself, above the Flutter content, and CENTER_CROP
        // fills the screen by cropping the edges.
        splashOverlay.setImageResource(R.drawable.splash);
        splashOverlay.setScaleType(ImageView.ScaleType.CENTER_CROP);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        ((ViewGroup) getWindow().getDecorView()).addView(splashOverlay, params);
        Log.i(TAG, "SplashOverlay 已添加");
    }

    /**
     * 通过渐变淡出效果移除启动覆盖层
     */
    private void hideSplashOverlay() {
        // Returns when the overlay was never added or is already removed, so a later hideSplash
        // call does nothing.
        if (splashOverlay == null) return;
        Log.i(TAG, "收到 hideSplash，开始淡出 SplashOverlay");
        splashOverlay.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(new android.animation.AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(android.animation.Animator animation) {
                        // The null check keeps removal from running twice if the listener fires
                        // after the field was already cleared.
                        if (splashOverlay != null) {
                            ViewGroup parent = (ViewGroup) splashOverlay.getParent();
                            if (parent != null) parent.removeView(splashOverlay);
                            splashOverlay = null;
                            Log.i(TAG, "SplashOverlay 已移除");
                        }
                    }
                });
    }

    /**
     * 隐藏系统导航栏和状态栏（沉浸式全屏）
     */
    private void hideSystemNavigationBar() {
        // Android 11 (API R) and later use WindowInsetsController; older versions set the legacy
        // flags on the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                // 隐藏状态栏和导航栏
                controller.hide(
                        WindowInsets.Type.navigationBars() | WindowInsets.Type.statusBars());
                // 设置行为：滑动时临时显示，自动再隐藏
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            // 旧版本使用 SystemUiVisibility
            View decorView = getWindow().getDecorView();
            // IMMERSIVE_STICKY lets a swipe show the bars briefly, and the LAYOUT flags lay
            // content out as if the bars were absent, so it does not shift when they appear.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(uiOptions);

            // 监听 UI 变化，确保始终隐藏导航栏
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
                // When the navigation flag is cleared, for example after a swipe, hiding runs
                // again 200 ms later; each run sets this listener anew, replacing the previous
                // one.
                if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                    // 延迟 200ms 再隐藏
                    decorView.postDelayed(() -> hideSystemNavigationBar(), 200);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both steps follow super.onCreate; the splash then stays until Dart sends hideSplash.
        hideSystemNavigationBar();
        addSplashOverlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次恢复时都重新隐藏系统导航栏
        getWindow().getDecorView().postDelayed(() -> hideSystemNavigationBar(), 200);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only gaining focus re-hides the bars; losing focus leaves them as they are.
        if (hasFocus) {
            hideSystemNavigationBar();
        }
    }
}
