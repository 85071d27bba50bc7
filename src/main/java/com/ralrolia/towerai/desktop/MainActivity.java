/*
 * Hosts the Flutter UI and adds device-level setup around the base activity lifecycle. On create
 * it initializes the SecurityGuard SDK, the printer proxy and system log collection, and on
 * destroy it tears down the printer proxy. Key events go to the scan-code manager before normal
 * dispatch, and touch events are passed to the gesture recorder.
 */
package com.ralrolia.towerai.desktop;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ralrolia.saas.pos.flutter.component.scancode.ScanCodeManager;
import com.ralrolia.towerai.desktop.opt.SystemLogCollector;
import com.ralrolia.towerai.desktop.printer.proxy.PrinterProxyManager;
import com.taobao.wireless.security.sdk.SecurityGuardManager;

public class MainActivity extends FlutterMainActivity {

    private static final String TAG = "MainActivity";

    /**
     * 初始化 SecurityGuard SDK
     */
    private void initSecurityGuard() {
        try {
            // A return of 0 counts as success; any other code or an exception is only logged, so
            // startup continues even when initialization fails.
            int result = SecurityGuardManager.getInitializer().initialize(getApplication());

            if (result == 0) {
                Log.i(TAG, "initSecurityGuard success");
            } else {
                Log.e(TAG, "initSecurityGuard failed, result=" + result);
            }
        } catch (Exception e) {
            Log.e(TAG, "initSecurityGuard error: " + e.getMessage());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hands each event to the gesture recorder, then delegates; touch events are not consumed here.
        if (recordPlugin != null) recordPlugin.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the printer proxy and log collector are set up, so a SecurityGuard failure
        // never blocks them.
        initSecurityGuard();

        // 初始化打印代理管理器
        PrinterProxyManager.getInstance().initPrinterProxy(getApplicationContext());

        // start is called before logSystemInfo, so the collector is already running when the
        // system info is recorded.
        SystemLogCollector.getInstance().start();
        SystemLogCollector.getInstance().logSystemInfo(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 销毁打印代理管理器
        PrinterProxyManager.getInstance().destroyPrinterProxy();
    }

    /**
     * 在 Activity 级别拦截按键事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 尝试拦截扫码枪事件
        if (ScanCodeManager.dispatchKeyEvent(this, event)) {
            // 事件已被扫码管理器处理，返回 true 消费事件
            return true;
        }

        // 事件未被处理，继续正常分发
        return super.dispatchKeyEvent(event);
    }
}
