/*
 * Starts the EMAS high-availability adapter. It first removes the ut and onlineMonitor plugins and
 * points the remote-debug log service at fixed bucket and service ids and the configured key. It
 * then fills an AliHaConfig from AppPackageInfo (environment-specific app key, channel, version)
 * and starts the adapter. For debuggable apps it turns on the log service's debug mode and raises
 * the Telescope log level.
 */
package com.ralrolia.device.base.emas.init;

import android.app.Application;
import android.util.Log;

import com.ali.telescope.util.TelescopeLog;
import com.alibaba.ha.adapter.AliHaAdapter;
import com.alibaba.ha.adapter.AliHaConfig;
import com.alibaba.ha.adapter.Plugin;
import com.ralrolia.device.base.emas.AliMonitor;
import com.ralrolia.device.base.emas.common.AppPackageInfo;

public class InitEmas {

    public final static String TASK_NAME = "Base_Init_EMAS";
    public Application mApplication;

    public void run(Application application, AliMonitor.Config config) {
        mApplication = application;
        // Plugin removal and the log-service changes happen before start() is called below.
        AliHaAdapter.getInstance().removePugin(Plugin.ut);
        AliHaAdapter.getInstance().removePugin(Plugin.onlineMonitor);
        AliHaAdapter.getInstance().tLogService.changeRemoteDebugOssBucket("motu-debug-log");
        AliHaAdapter.getInstance().tLogService.changeAccsServiceId("ha-remote-debug");
        // rasKey is guaranteed non-null by AliMonitor.init.
        AliHaAdapter.getInstance().tLogService.changeRasPublishKey(config.getRasKey());
        // 启动组件化SDK
        AliHaConfig aliHaConfig = new AliHaConfig();
        aliHaConfig.isAliyunos = false;
        // DEBUG yields testAppKey; PRE and PRO yield productAppKey.
        aliHaConfig.appKey = AppPackageInfo.getAppkey(config);
        aliHaConfig.userNick = "";
        aliHaConfig.channel = AppPackageInfo.getChannel();
        // "0.0.0" for debuggable builds, otherwise the real versionName.
        aliHaConfig.appVersion = AppPackageInfo.getEmasAppVersion();
        Log.d("TASK_NAME", "emas app version= " + aliHaConfig.appVersion);
        aliHaConfig.application = mApplication;
        aliHaConfig.context = mApplication.getApplicationContext();
        AliHaAdapter.getInstance().start(aliHaConfig);
        // Uses the APK's debuggable flag, not config.env.
        AliHaAdapter.getInstance().tLogService.OpenDebug(AppPackageInfo.isDebugApp(application));
        if(AppPackageInfo.isDebugApp(application)) {
            // Only set for debuggable apps; otherwise the level keeps whatever value it already
            // has.
            TelescopeLog.sLogLevel = 5;
        }
    }
}
