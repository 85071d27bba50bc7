/*
 * Listens for the scanner's data-code broadcast and hands each non-empty payload to a single
 * listener. The receiver is registered in the constructor, so broadcasts that arrive before a
 * listener is set are logged and then ignored. The reported type is always QR_CODE because the
 * receiver passes that constant. unregisterReceiver removes the receiver once, and later calls do
 * nothing.
 */
package com.ralrolia.towerai.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

/**
 * Sunmi 扫码设置服务
 * 用于监听 Sunmi 扫码设备的广播回调，获取扫码数据
 *
 * 注意：Sunmi 设备在接收到扫码后会发送广播，
 * 此服务通过注册广播接收器来监听扫码结果
 */
public class SunmiScannerService {
    private static final String TAG = "SunmiScannerService";

    // Sunmi 扫码设备的广播 Action
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    /**
     * Key of the string extra that carries the scanned code.
     */
    private static final String DATA = "data";

    private Context context;
    /**
     * Only one listener is kept; setting another one replaces it.
     */
    private OnScanResultListener scanResultListener;
    private BroadcastReceiver scanReceiver;
    /**
     * Set after registration and cleared after unregistration, so the receiver is never
     * unregistered twice, which the platform would reject with an IllegalArgumentException.
     */
    private boolean isRegistered = false;

    /**
     * 扫码结果回调接口
     */
    public interface OnScanResultListener {
        /**
         * 扫码成功回调
         * @param scanType 扫码类型
         * @param scanValue 扫码内容
         */
        void onScanSuccess(String scanType, String scanValue);
    }

    /**
     * 构造函数
     * @param context 上下文
     */
    public SunmiScannerService(Context context) {
        this.context = context;
        registerReceiver();
    }

    /**
     * 注册广播接收器来监听扫码回调
     */
    private void registerReceiver() {
        scanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 扫码回调广播信息：com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED
                // extras 中的 data 即为扫码回调数据
                String code = intent.getStringExtra(DATA);

                Log.d(TAG, "收到广播 - code: " + code);

                // Broadcasts without the extra or with an empty code are logged and dropped.
                if (code != null && !code.isEmpty()) {
                    Log.i(TAG, "扫码成功：" + code);

                    if (scanResultListener != null) {
                        scanResultListener.onScanSuccess("QR_CODE", code);
                    }
                }
            }
        };

        // Sunmi 扫码回调广播过滤器
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);

        // 注册广播，兼容 Android 13+ (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {  // Android 13 (API 33)
            // Android 13 and later require an explicit exported flag for receivers registered at
            // runtime; exported lets broadcasts sent by other apps, such as the scanner's, be
            // delivered.
            context.registerReceiver(scanReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(scanReceiver, filter);
        }
        isRegistered = true;
        Log.d(TAG, "广播接收器已注册");
    }

    /**
     * 设置扫码结果监听器
     * @param listener 监听器
     */
    public void setOnScanResultListener(OnScanResultListener listener) {
        this.scanResultListener = listener;
    }

    /**
     * 取消注册广播接收器
     */
    public void unregisterReceiver() {
        // Does nothing if the receiver was never registered or is already removed.
        if (scanReceiver != null && isRegistered) {
            context.unregisterReceiver(scanReceiver);
            isRegistered = false;
            Log.d(TAG, "广播接收器已注销");
        }
    }
}
