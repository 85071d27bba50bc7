/*
 * Small static helpers for the app store SDK: package queries through PackageManager (installed
 * state, version code and name), main-thread and activity-state checks, status bar colouring,
 * whitespace stripping, periodic scheduling, and timestamp and file-size formatting. The version
 * lookups first query with the signature flag for the API level, then retry with flags 0 when no
 * positive version code came back. The only shared state is the sTimerPool executor used by
 * schedule.
 */
package com.ralrolia.saas.pos.appstore.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Utils {
    private static final String TAG = "AppStoreUtils";

    // 初始化带参数，值代表池中保存线程的数量，
    public static ScheduledThreadPoolExecutor sTimerPool = new ScheduledThreadPoolExecutor(2);

    /**
     * Installed means getPackageInfo returned info; a not-found package or any other throwable
     * gives false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageInfo info;
        boolean install = false;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
            install = (info != null);
        } catch (Throwable th) {
            install = false;
        }
        return install;
    }


    /**
     * True only on an exact version match, e.g. installed 12 with target 13 gives false even
     * though 12 is installed.
     */
    public static boolean isAppInstalled(Context context, String packageName, int targetVersionCode) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageInfo info;
        boolean install = false;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (info != null) {
                install = (info.versionCode == targetVersionCode);
            }
        } catch (Throwable th) {
            install = false;
        }

        return install;
    }

    /**
     * 这个要注意获取不到。
     */
    public static Version getAppVersion(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return new Version();
        }
        int flag = PackageManager.GET_SIGNATURES;
        // GET_SIGNING_CERTIFICATES replaces GET_SIGNATURES from API 28 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            flag = PackageManager.GET_SIGNING_CERTIFICATES;
        }
        Version versionInfo = new Version();

        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, flag);
            versionInfo.code = packageInfo.versionCode;
            versionInfo.name = packageInfo.versionName;
        } catch (Throwable th) {
            Log.i(TAG, "getAppVersion, Throwable: " + th);
        }
        // The retry with flags 0 runs when the first query threw or reported a code of zero or
        // less.
        if (versionInfo.code <= 0) {
            try {
                packageInfo = pm.getPackageInfo(packageName, 0);
                versionInfo.code = packageInfo.versionCode;
                versionInfo.name = packageInfo.versionName;
            } catch (Throwable th) {
                Log.i(TAG, "getAppVersion, Throwable: " + th);
            }
        }

        return versionInfo;
    }

    /**
     * Same two-step lookup as getAppVersion; returns 0 when the package is not installed.
     */
    public static int getVersionCode(Context context, String packageName) {
        int flag = PackageManager.GET_SIGNATURES;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            flag = PackageManager.GET_SIGNING_CERTIFICATES;
        }
        int localVersion = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, flag);
            localVersion = packageInfo.versionCode;
        } catch (Throwable th) {
        }
        if (localVersion <= 0) {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = pm.getPackageInfo(packageName, 0);
                localVersion = packageInfo.versionCode;
            } catch (Throwable th) {
                LogUtil.e(TAG, "getVersionCode, Throwable: " + th.getMessage());
            }
        }

        return localVersion;
    }

    public static String getVersionName(Context context, String packageName) {
        // "Unknown" is kept only when the lookup throws; an installed package with no versionName
        // yields null.
        String localVersionName = "Unknown";
        try {
            int flag = PackageManager.GET_SIGNATURES;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                flag = PackageManager.GET_SIGNING_CERTIFICATES;
            }

            localVersionName = context.getPackageManager().getPackageInfo(packageName, flag).versionName;
        } catch (Exception e) {
            LogUtil.e(TAG, "getVersionName,e = " + e.getMessage());
        }
        return localVersionName;
    }

    /**
     * A thread without a Looper has myLooper null, so it is reported as not main.
     */
    public static boolean isMainThread() {
        Looper mainLooper = Looper.myLooper();
        Looper looper = Looper.getMainLooper();
        return mainLooper == looper;
    }

    /**
     * color is a colour resource id resolved through getResources. The translucent flag is cleared
     * and bar-background drawing enabled, because setStatusBarColor has effect only with both.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(color));
    }

    /**
     * Plain holder for a version; the defaults are code 0 and name null.
     */
    public static final class Version {
        public int code;
        public String name;

        @Override
        public String toString() {
            return "Version{" +
                    "code=" + code +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * A null activity counts as finishing, so callers can skip UI work with one check.
     */
    public static boolean isFinishing(Activity activity) {
        if (activity == null || activity.isFinishing()
                || activity.isDestroyed()) {
            return true;
        }
        return false;
    }

    /**
     * 去除字符串中的所有空白字符
     *
     * @param licence
     * @return
     */
    public static String replaceSpace(String licence) {
        if (TextUtils.isEmpty(licence)) {
            return "";
        }

        try {
            // "\\s*" also matches empty gaps, which are replaced by nothing, so only whitespace is
            // removed, e.g. " AB 12\n" becomes "AB12".
            licence = licence.replaceAll("\\s*", "");
        } catch (Exception e) {
        }
        return licence;
    }

    public static ScheduledFuture<?> schedule(Runnable task, long initialDelay,
                                              long period) {
        // Runs at a fixed rate in milliseconds on sTimerPool; if one run throws, later runs are
        // suppressed, and the returned future cancels it.
        return sTimerPool.scheduleAtFixedRate(task, initialDelay, period, TimeUnit.MILLISECONDS);
    }

    // 按日期格式将时间戳转换成时间字符
    public static String convertTimestamp2Date(Long timestamp, String pattern) {
        Date date = new Date(timestamp);
        // A new formatter is built on each call and uses the device's default time zone and
        // locale.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * Uses 1024-based units with one decimal place and no space before the unit, e.g. 1536 gives
     * "1.5KB" and 1048576 gives "1.0MB"; values of 1 TiB or more return "error".
     */
    public static String fomatFilesize(long filesize) {
        String strUnit = "bytes";
        String strAfterFormat = "";
        float temp = 0;
        NumberFormat nf = new DecimalFormat("####.0");
        if (filesize < 1024)// Bytes
        {
            // Sizes under 1024 are not scaled, so 1000 gives "1000bytes".
            strAfterFormat = filesize + strUnit;
        } else if (filesize < 1048576)// KB
        {
            strUnit = "KB";
            temp = filesize / (float) 1024;
            strAfterFormat = nf.format(temp) + strUnit;
        } else if (filesize < 1073741824)// MB
        {
            strUnit = "MB";
            temp = filesize / (float) (1024 * 1024);
            strAfterFormat = nf.format(temp) + strUnit;
        } else if (filesize < 1099511627776L)// GB
        {
            strUnit = "GB";
            // 1024*1024*1024 is 1073741824, which still fits in an int, so this product does not
            // overflow.
            temp = filesize / (float) (1024 * 1024 * 1024);
            strAfterFormat = nf.format(temp) + strUnit;
        } else {
            strUnit = "error";
            strAfterFormat = strUnit;
        }
        return strAfterFormat;
    }
}
