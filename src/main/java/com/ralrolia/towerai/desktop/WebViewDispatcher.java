package com.ralrolia.towerai.desktop;

import android.app.Activity;
import android.util.Log;

/**
 * WebView 事件分发器（已废弃）
 * 事件改由 EventChannel（Native → Flutter）推送。
 */
public class WebViewDispatcher {

    private static final String TAG = "WebViewDispatcher";

    /**
     * 事件分发（兼容旧调用，仅输出警告）
     * @deprecated 请使用 {@link UpdatePlugin} 通过 EventChannel 推送
     */
    @Deprecated
    public static void dispatchToWeb(Activity activity, String action, String code) {
        Log.w(TAG, "dispatchToWeb 已废弃，事件 [" + action + "] 请改用 EventChannel 推送给 Flutter");
        // 不再执行任何操作
    }
}
