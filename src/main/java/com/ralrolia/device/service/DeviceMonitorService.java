/*
 * Runs as a foreground service that keeps device monitoring going. onCreate stores the application
 * context, enters the foreground with an ongoing notification, and registers a receiver for
 * package add, replace and remove events. Each such event, on a worker thread, initializes the
 * SaaS gateway client from the stored activation record if it is not yet configured, then uploads
 * a system report for that device and shop. onStartCommand starts the heartbeat once per service
 * instance and asks to be restarted if killed. onDestroy stops monitoring, unregisters the
 * receiver and leaves the foreground.
 */
package com.ralrolia.device.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.ralrolia.device.R;
import com.ralrolia.device.base.common.utils.ThreadUtil;
import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.request.SaasApiEnv;
import com.ralrolia.device.biz.activation.ActivationBiz;
import com.ralrolia.device.biz.deviceinfo.HeathBiz;
import com.ralrolia.device.biz.deviceinfo.heartbeat.HeartBeatManager;
import com.ralrolia.device.biz.environment.EnvironmentUtil;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.saas.pos.appstore.sdk.utils.AppContextUtils;

import java.util.List;

public class DeviceMonitorService extends Service {
    private static final String TAG = DeviceMonitorService.class.getSimpleName();
    /**
     * Used for both notify and startForeground, so both post under the same notification id.
     */
    private static final int SERVICE_ID = 1233;
    /**
     * Recreating a channel with an existing id on each start does not add a second channel.
     */
    private static final String CHANNEL_ID = "Launcher";
    private static final String CHANNEL_NAME = "Launcher&Device";

    /**
     * Assigned in onCreate before the package receiver is registered, so initSaasConfig, which
     * reads it, has it set whenever a package event arrives.
     */
    private Context mAppContext;
    /**
     * Set only after startHeartBeatAgain returns normally. If that call throws, the flag stays
     * false and the next onStartCommand tries again.
     */
    private boolean mInit;

    private final BroadcastReceiver mPackageReceiver = new BroadcastReceiver() {
        // The gateway is set up before the upload. The upload is still attempted when
        // initSaasConfig skipped setup for lack of ids, and any exception is logged rather than
        // thrown.
        private void uploadReportOnPackageChange(Intent intent, Context context) {
            try {
                LogUtil.i(TAG, TAG + " mPackageReceiver onReceive->Intent:" + intent);
                final ActivationInfo info = getActivationInfoFromLocal();
                initSaasConfig();
                //系统信息上传
                HeathBiz.getInstance().uploadSystemReport(context, info.getDeviceId(), info.getShopId());
            } catch (Exception e) {
                LogUtil.e(TAG, TAG + " mPackageReceiver uploadSystemReport Exception:" + e.getMessage());
            }
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // onReceive runs on the main thread, so the storage read, gateway setup and network
            // upload are moved to a worker thread.
            ThreadUtil.runOnWorkThread(() -> uploadReportOnPackageChange(intent, context));
        }
    };

    /**
     * Only used below Android O, where a notification needs no channel.
     */
    private Notification createNotification() {
        Notification.Builder builder = new Notification.Builder(this)
                .setAutoCancel(false).setContentTitle("设备管理服务").setContentText("运行中")
                .setWhen(System.currentTimeMillis());
        int resId = R.drawable.launcher_ic_app_launcher;
        builder.setSmallIcon(resId).setLargeIcon(BitmapFactory.decodeResource(this.getResources(), resId));
        return builder.build();
    }

    private ActivationInfo getActivationInfoFromLocal() {
        final ActivationInfo activationInfoFromLocal = ActivationBiz.getActivationInfoFromLocal(this);
        LogUtil.i(TAG, "从sp里面的激活数据为:" + activationInfoFromLocal);
        return activationInfoFromLocal;
    }

    /**
     * 初始化SaasConfig
     */
    private void initSaasConfig() {
        // Acts only while the client has no config. Once init has run, later calls just log.
        SaasGwClient.SaasConfig saasConfig = SaasGwClient.getInstance().getSaasConfig();
        LogUtil.i(TAG, "config=" + saasConfig + ",isInited=" + HeathBiz.getInstance().isInited());
        if (saasConfig == null) {
            ActivationInfo activationInfo = getActivationInfoFromLocal();
            LogUtil.i(TAG, "activationInfo=" + activationInfo);
            String deviceId = activationInfo.getDeviceId();
            String shopId = activationInfo.getShopId();
            String appId = mAppContext.getPackageName();

            // Both ids must be non-empty. For example, deviceId "D1" with an empty shopId skips
            // init, and the next package event checks again.
            if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(shopId)) {
                LogUtil.i(TAG, "DeviceMonitorService#进入网关初始化流程");
                SaasApiEnv env = SaasApiEnv.builder()
                        .context(com.ralrolia.device.base.rpc.request.Context.builder().visitedDevice("KPOS").build())
                        .build();
                SaasGwClient.SaasConfig config = SaasGwClient.SaasConfig.builder()
                        .env(EnvironmentUtil.getSaasGWEnv(mAppContext))
                        .deviceId(deviceId)
                        .shopId(shopId)
                        .appId(appId)
                        .globalApiEnv(env)
                        .build();
                SaasGwClient.getInstance().init(config);
                LogUtil.i(TAG, "DeviceMonitorService#进入网关初始化完毕");
            }
        }
    }

    /**
     * Returns true only when a running service matches both the class name and this context's
     * package. A null ActivityManager also counts as alive, while any thrown error falls through
     * to false.
     */
    public static boolean isServiceAlive(Context context, Class<?> serviceClass) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return true;
            }
            List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
            if (runningServices != null) {
                for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
                    if (runningServiceInfo.service != null &&
                            TextUtils.equals(runningServiceInfo.service.getClassName(), serviceClass.getName())) {
                        if (TextUtils.equals(runningServiceInfo.service.getPackageName(), context.getPackageName())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Checks this service's own class using the globally held application context, so it needs no
     * Context argument.
     */
    public static boolean isWorking() {
        return isServiceAlive(AppContextUtils.getAppContext(), DeviceMonitorService.class);
    }

    /**
     * Package broadcasts carry a package: URI as data. Without addDataScheme("package") this
     * filter would match none of them.
     */
    private void registerBussinessReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(mPackageReceiver, filter);
    }


    private void startNotificationForegrounnd() {
        try {
            // From O onward, a channel must exist before a notification can be posted on it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel(
                        CHANNEL_ID,
                        CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_HIGH);

                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setShowBadge(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                // The null check only guards channel creation. The notification is still built and
                // posted either way.
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
                Notification.Builder builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                        .setAutoCancel(false).setContentTitle("设备管理服务").setContentText("运行中")
                        .setWhen(System.currentTimeMillis()).setOngoing(true);
                int resId = R.drawable.launcher_ic_app_launcher;
                builder.setSmallIcon(resId).setLargeIcon(BitmapFactory.decodeResource(this.getResources(), resId));
                NotificationManagerCompat managerCompat = NotificationManagerCompat.from(getApplicationContext());
                // The notification is both posted and passed to startForeground under the same id.
                // Each build() call creates a separate Notification object with the same content.
                managerCompat.notify(SERVICE_ID, builder.build());
                //service的这个函数的 id 不能为0
                startForeground(SERVICE_ID, builder.build());
            } else {
                startForeground(SERVICE_ID, createNotification());
            }
            LogUtil.i(TAG, "startNotificationForegrounnd," + " mStartForground success");
        } catch (Throwable e) {
            LogUtil.i(TAG, "startNotificationForegrounnd exception:" + e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // startNotificationForegrounnd catches its own errors, so receiver registration still runs
        // after a foreground failure.
        try {
            mAppContext = getApplicationContext();
            startNotificationForegrounnd();
            registerBussinessReceiver();
            LogUtil.i(TAG, "onCreate end");
        } catch (Exception e) {
            LogUtil.e(TAG, "onCreate Exception:" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three steps share one try, so an exception in an earlier step skips the later ones.
        try {
            LogUtil.e(TAG, "onDestroy");
            HeathBiz.getInstance().stopDeviceMonitor();
            unregisterReceiver(mPackageReceiver);
            stopForeground(true);
        } catch (Exception e) {
            LogUtil.e(TAG, "onDestroy Exception:" + e.getMessage());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mInit) {
            return START_STICKY;
        }
        try {
            HeartBeatManager.startHeartBeatAgain(this, 110,DeviceMonitorService.class);
            mInit = true;
        } catch (Exception e) {
            LogUtil.e(TAG, "onStartCommand Exception:" + e.getMessage());
        }
        return START_STICKY;
    }
}
