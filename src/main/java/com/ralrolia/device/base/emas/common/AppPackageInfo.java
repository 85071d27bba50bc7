/*
 * Computes and caches app identity values that the initializers pass to the SDKs: channel, ttid,
 * version, environment-specific app key and the debuggable flag. Each value is computed on the
 * first call, kept in a static field and not refreshed. The version lookup takes its context from
 * the AliMonitor singleton, so AliMonitor.init must have stored the Application first.
 */
package com.ralrolia.device.base.emas.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralrolia.device.base.emas.AliMonitor;
import com.taobao.tao.log.TLog;

/**
 * 应用信息
 */
public class AppPackageInfo {

    public static final String TAG = "AppPackageInfo";

    private static final String TTID_FORMAT = "%s@calm_pos_android_%s";

    /**
     * Lazily filled static caches with no synchronization; concurrent first calls may each compute
     * the value, and the results are the same.
     */
    private static String sChannel;
    private static String sTtid;
    private static String sAppVersion;
    private static String sAppKey;

    /**
     * 获取设置的渠道号
     */
    public static String getChannel() {
        // Within this class this default is the only assignment, so null or empty becomes
        // "600000".
        if (TextUtils.isEmpty(sChannel)) {
            sChannel = "600000";
        }

        return sChannel;
    }

    /**
     * 获取 ttid
     */
    public static String getTtid() {
        // Built once from the channel and version; it depends on getAppVersion's context
        // precondition.
        if (sTtid == null) {
            sTtid = String.format(TTID_FORMAT, getChannel(), getAppVersion());
        }
        return sTtid;
    }

    /**
     * 获取设置的 AppVersion， 通过 getPackageInfo 方法来获取
     */
    public static String getAppVersion() {
        if (sAppVersion == null) {
            try {
                // If AliMonitor.init has not run, context is null and the resulting
                // NullPointerException escapes, because only NameNotFoundException is caught.
                Context context = AliMonitor.getInstance().mApplication;
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                sAppVersion = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                TLog.loge("ALSC-BASE-LAUNCHER", AppPackageInfo.TAG, e + "");
                // The fallback is cached like a real version, so later calls do not retry the
                // lookup.
                sAppVersion = "0.0.1";
            }
        }

        return sAppVersion;
    }

    public static String getEmasAppVersion(){
        // Debuggable builds report "0.0.0" to EMAS and UT; other builds report the real
        // versionName.
        if(!isDebugApp(AliMonitor.getInstance().mApplication)) {
            return getAppVersion();
        }else{
            return "0.0.0";
        }
    }

    /**
     * 根据配置获取不同的 AppKey
     */
    public static String getAppkey(AliMonitor.Config config) {
        // DEBUG returns testAppKey; PRE and PRO both return productAppKey.
        String appKey = config.getProductAppKey();
        if(config.getEnv() == AliMonitor.Env.DEBUG) {
            appKey = config.getTestAppKey();
        }

        return appKey;
    }

    /**
     * Tells if the application is debuggable.
     *
     * @return boolean
     */
    public static boolean isDebugApp(Context context) {
        // Any exception, including a null context, leaves the result false.
        boolean isDebuggable = false;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit in the application flags.
            if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                isDebuggable = true;
            }
        } catch (Exception e) {
        }
        return isDebuggable;
    }
}
