/*
 * Dispatches boot, local-server-crash, catering-switch and launcher keep-alive broadcasts by
 * action. The crash action calls the local server content provider's activeServer method on a
 * worker thread. Both catering-switch actions go through restartCatering, which asks the provider
 * to kill itself, then tries three ways in turn to stop the catering process and relaunches that
 * app. The relaunch is delayed when a kill succeeded and is immediate when none did. The boot and
 * keep-alive actions only log.
 */
package com.ralrolia.device.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

import com.ralrolia.device.base.common.utils.ThreadUtil;
import com.ralrolia.device.devicemng.android.AndroidDeviceManager;
import com.ralrolia.device.devicemng.utils.LogUtil;

import java.util.List;

public class BootCompletedReceiver extends BroadcastReceiver {
    private static final String ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";

    private static final String ACTION_CATERING_SWITCH_INSTALL_LAUNCHER = "com.ralrolia.saas.pos.catering.INSTALL_LAUNCHER";
    private static final String ACTION_CATERING_SWITCH_SUCCESS = "com.ralrolia.saas.pos.catering.SWITCH_SUCCESS";
    private static final String ACTION_LS_CRASH = "com.ralrolia.saas.pos.catering.LS_CRASH";//本地网关异常广播，请求重新激活
    public static final String ACTION_KEEPALIVE_LAUNCHER = "com.ralrolia.saas.pos.launcher.KEEP_ALIVE";

    private static final String TAG = BootCompletedReceiver.class.getSimpleName();

    /**
     * The provider call runs off the caller's thread. The returned "state" value is read and
     * discarded. Any Throwable, including a missing provider or a null result, is swallowed, so
     * callers never learn whether it worked.
     */
    private static void keepAliveLs(Context context) {
        ThreadUtil.runOnWorkThread(() -> {
            try {
                String providerUri = "content://" + "com.ralrolia.saas.pos.localserver.wrap";
                Uri uri = Uri.parse(providerUri);
                context.getContentResolver().call(uri, "activeServer", null, null).getString("state");
            } catch (Throwable ignored) {
            }
        });
    }

    /**
     * Every failure inside is caught and logged, so this method never throws to its caller.
     */
    public static void restartCatering(Context context) {
        try {
            LogUtil.i(TAG, "收到重启餐饮应用的消息");
            try {
                // This call has its own try, so a failing or absent provider does not stop the
                // kill-and-relaunch steps below.
                Object killSelf = context.getContentResolver().call(Uri.parse("content://com.ralrolia.saas.pos.localserver.wrap"), "killSelf", null, null);
                LogUtil.i(TAG, "killSelf:" + killSelf);
            } catch (Throwable e) {
                LogUtil.i(TAG, "killSelf:" + e.getMessage());
            }

            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
            boolean killSuccess = false;
            // Every matching process entry is killed, not just the first. If no entry matches,
            // killSuccess stays false and the running-service list is tried next.
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                LogUtil.i(TAG, "应用->" + appProcess.processName + "," + appProcess.importance);
                if (TextUtils.equals(appProcess.processName, "com.ralrolia.saas.pos.flutter.catering")) {
                    LogUtil.i(TAG, "收到重启餐饮应用的消息，杀掉餐饮进程！#RunningAppProcessInfo");
                    Process.killProcess(appProcess.pid);
                    killSuccess = true;
                }
            }
            if (!killSuccess) {
                // Integer.MAX_VALUE asks for every running service. Services are matched by
                // process name, the same as the loop above.
                List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
                if (runningServices != null) {
                    for (ActivityManager.RunningServiceInfo processInfo : runningServices) {
                        if (processInfo != null && TextUtils.equals(processInfo.process, "com.ralrolia.saas.pos.flutter.catering")) {
                            LogUtil.i(TAG, "收到重启餐饮应用的消息，杀掉餐饮进程！#RunningServiceInfo");
                            Process.killProcess(processInfo.pid);
                            killSuccess = true;
                        }
                    }
                }

                if (!killSuccess) {
                    try {
                        // This last fallback counts as success as soon as the call returns without
                        // throwing, whether or not any process was actually stopped.
                        activityManager.killBackgroundProcesses("com.ralrolia.saas.pos.flutter.catering");
                        LogUtil.i(TAG, "收到重启餐饮应用的消息，杀掉餐饮进程！#killBackgroundProcesses");
                        killSuccess = true;
                    } catch (Throwable e) {
                        LogUtil.i(TAG, "收到重启餐饮应用的消息，am出现异常！" + e.getMessage());
                    }
                }

            }

            // For example, a kill that succeeds on a master POS pings the local server and then
            // launches catering after 1000 ms. On a non-master device, the same kill launches
            // catering after 1 ms.
            if (killSuccess) {
                boolean isMaster = AndroidDeviceManager.isMasterPos(context);
                if (isMaster) {
                    //餐饮重启时，被杀，所以主动拉一次
                    keepAliveLs(context);
                }

                // The launch is posted to the UI thread rather than run inline, so it happens only
                // after the chosen delay.
                ThreadUtil.runOnUiThreadDelayed(() -> {
                    context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.ralrolia.saas.pos.flutter.catering"));
                    LogUtil.i(TAG, "收到重启餐饮应用的消息，重新启动餐饮，killSuccess:true");
                }, isMaster ? 1000 : 1);
            } else {
                // When no kill method succeeded, the catering app is launched immediately on the
                // calling thread with no local-server ping.
                context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.ralrolia.saas.pos.flutter.catering"));
                LogUtil.i(TAG, "收到重启餐饮应用的消息，重新启动餐饮，killSuccess:false");
            }
        } catch (Throwable e) {
            LogUtil.i(TAG, "收到重启餐饮应用的消息，出现异常！" + e.getMessage());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions are compared in order. The two catering-switch actions lead to the same restart.
        if (intent.getAction().equals(ACTION_BOOT_COMPLETED)) {
            // Boot is logged only when this receiver runs in the launcher package. In any other
            // package the boot action does nothing.
            if ("com.ralrolia.android.launcher".equals(context.getPackageName())) {
                LogUtil.i(TAG, "接收到开机广播");
            }
        } else if (intent.getAction().equals(ACTION_LS_CRASH)) {
            keepAliveLs(context);
        } else if (intent.getAction().equals(ACTION_CATERING_SWITCH_INSTALL_LAUNCHER)) {
            LogUtil.i(TAG, "餐饮切换安装v1.5.0及以上Launcher成功");
            restartCatering(context);
        } else if (intent.getAction().equals(ACTION_CATERING_SWITCH_SUCCESS)) {
            LogUtil.i(TAG, "餐饮切换成功");
            restartCatering(context);
        } else if (intent.getAction().equals(ACTION_KEEPALIVE_LAUNCHER)) {
            LogUtil.i(TAG, "接收到Launcher的保活广播");
        }
    }
}
