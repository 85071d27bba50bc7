package com.ralrolia.device.base.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; callers off the main thread post through ThreadUtil.runOnUiThread.
 */
public class ToastUtil {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
