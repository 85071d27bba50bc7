/*
 * Makes sure the hardware SDK service is connected and reports the outcome through an
 * IInitHardwareCallback. The check runs on a work thread. If the service is already connected, it
 * reports onSuccess(true) straight away. Otherwise it starts SDK initialization and passes the
 * SDK's finished result back on another work thread. Any exception thrown while starting
 * initialization is passed back the same way. A null callback is skipped at every point where a
 * result would be reported.
 */
package com.ralrolia.device.utils;

import android.content.Context;

import com.ralrolia.device.base.common.utils.ThreadUtil;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.jalsatra.hardwaresdk.HardwareSDKManager;
import com.jalsatra.hardwaresdk.callback.IInitFinishCallback;

public class HardwareServiceCheckUtil {

    private static final String TAG = "HardwareServiceCheckUtil";

    /**
     * Returns at once, because the check is only posted here and the result arrives later through
     * the callback.
     */
    public static synchronized void checkInitHardware(final Context context, final IInitHardwareCallback hardwareCallback) {
        ThreadUtil.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                if (HardwareSDKManager.getInstance().isServiceConnected()) {
                    if (hardwareCallback != null) {
                        hardwareCallback.onSuccess(true);
                    }
                } else {
                    try {
                        HardwareSDKManager.getInstance().initHardwareSDK(context, new IInitFinishCallback() {
                            @Override
                            public void initFinished(final boolean result) {
                                LogUtil.i(TAG, "checkInitHardware initHardwareSDK result=" + result);
                                // The result is handed to a work thread so the caller gets it
                                // there, not on the thread the SDK uses to call initFinished.
                                final IInitHardwareCallback callback = hardwareCallback;
                                ThreadUtil.runOnWorkThread(() -> {
                                    if (callback != null) {
                                        if (result) {
                                            // False tells the caller that the service was not
                                            // connected before and that this call initialized it.
                                            callback.onSuccess(false);
                                        } else {
                                            callback.onFailure(new Exception("initHardwareSDK initFinished failed!"));
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                        // Exceptions from starting initialization are also delivered on a work
                        // thread, matching the success path.
                        ThreadUtil.runOnWorkThread(() -> {
                            if (hardwareCallback != null) {
                                hardwareCallback.onFailure(e);
                            }
                            LogUtil.e(TAG, "checkInitHardware initHardwareSDK error: " + e.getMessage());
                        });
                    }
                }
            }
        });
    }

    public interface IInitHardwareCallback {
        /**
         * 硬件初始化成功
         *
         * @param isConnected true 硬件之前已连接，isConnected:false硬件之前未连接，第一次初始化成功！
         */
        void onSuccess(boolean isConnected);

        /**
         * Receives either the exception thrown by initHardwareSDK or a new exception created when
         * the SDK reports a false result.
         */
        void onFailure(Exception e);
    }
}
