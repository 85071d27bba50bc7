/*
 * Exposes device-maintenance actions to other apps through ContentProvider.call, keyed by method
 * name. Actions include cache cleaning, custom directory cleanup and sizing, memory and version
 * reporting, local shell reboot, and a deferred wipe of the app's user data. Each action returns
 * its answer in a Bundle. An optional static CallInterceptor sees every call first and can take
 * over any method name. The query, insert, update, delete and getType overrides return null or 0
 * and store nothing.
 */
package com.ralrolia.device.devicemng.provider;

import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrolia.device.devicemng.android.AndroidProcessReboot;
import com.ralrolia.device.devicemng.cmd.RemoteCommandBiz;
import com.ralrolia.device.devicemng.utils.CleanUtil;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.device.devicemng.utils.MemoryUtil;

public class DeviceManagerProvider extends ContentProvider {
    private static final String TAG = DeviceManagerProvider.class.getSimpleName();
    /**
     * Static, so one interceptor is shared by every provider instance in the process until it is
     * replaced or set to null.
     */
    private static CallInterceptor callInterceptor;

    /**
     * 获取包版本信息
     */
    public static String getAppVersionName(Context context) {
        // Returns an empty string when the package lookup fails, so callers always get a non-null
        // version unless the package has no versionName.
        Context appContext = context.getApplicationContext();
        String versionName = "";
        try {
            // The flag value changes with the SDK level, but only versionName is read from the
            // returned PackageInfo.
            int flags = 64;
            if (Build.VERSION.SDK_INT >= 28) {
                flags = 134217728;
            }
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(context.getPackageName(), flags);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    public static void setCallInterceptor(CallInterceptor callInterceptor) {
        DeviceManagerProvider.callInterceptor = callInterceptor;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        LogUtil.i(TAG, "content provided is calling method= " + method);
        // The interceptor runs before the built-in switch: if onIntercept returns true, onCall's
        // Bundle (possibly null) is returned and no built-in action runs for that method.
        if (callInterceptor != null && callInterceptor.onIntercept(method, arg, extras)) {
            return callInterceptor.onCall(method, arg, extras);
        }
        Bundle bundle = null;
        int deleteAmount = 0;
        long fileSize = 0L;
        boolean sceneFixedSupport;
        long cacheSize;
        long currentMemory;
        String versionName;
        Bundle resultBundle = new Bundle();
        // A method name that matches no case leaves bundle null, so the caller receives null.
        switch (method) {
            case "cleanCache":
                deleteAmount = CleanUtil.cleanCache(getContext());
                bundle = resultBundle;
                bundle.putInt("delete_amount", deleteAmount);
                break;
            // All three names run the same wipe. "state" is true as soon as the wipe is scheduled;
            // the clear itself runs later.
            case "unBind":
            case "clearApplicationUserData":
            case "environmentSwitch"://环境变更
                clearApplicationUserData(this.getContext());
                bundle = resultBundle;
                bundle.putBoolean("state", true);
                break;
            case "cleanCustomDir":
                // With no extras the cleanup is skipped and delete_amount is 0, the same as when
                // nothing was deleted.
                if (extras != null) {
                    deleteAmount = CleanUtil.cleanCustomDirFiles(this.getContext(), extras.getString("path"), extras.getString("type"));
                }
                bundle = resultBundle;
                bundle.putInt("delete_amount", deleteAmount);
                break;
            case "rebootLocalServerShell":
                // Returns an empty Bundle; the reboot helper's outcome is not reported back.
                AndroidProcessReboot.remoteRebootLocalServerShell(this.getContext(), arg);
                bundle = resultBundle;
                break;
            case "customDirSize":
                // Missing extras give a file_size of 0.
                if (extras != null) {
                    fileSize = CleanUtil.getCustomDirFilesSize(this.getContext(), extras.getString("path"), extras.getString("type"));
                }
                bundle = resultBundle;
                bundle.putLong("file_size", fileSize);
                break;
            case "getCacheSize":
                cacheSize = CleanUtil.getCacheSize(this.getContext());
                bundle = resultBundle;
                bundle.putLong("cache_size", cacheSize);
                break;
            case "getAppMemory":
                currentMemory = MemoryUtil.getCurrentMemory(this.getContext());
                bundle = resultBundle;
                bundle.putLong("memory_usage", currentMemory);
                break;
            case "getAppInfo":
                // Combines the version lookup with the memory reading; an empty version_name means
                // the package lookup failed.
                versionName = getAppVersionName(this.getContext());
                currentMemory = MemoryUtil.getCurrentMemory(this.getContext());
                bundle = resultBundle;
                bundle.putLong("memory_usage", currentMemory);
                bundle.putString("version_name", versionName);
                break;
            case "sceneFixedSupport":
                // Reports whether the shared RemoteCommandBiz singleton is currently working.
                sceneFixedSupport = RemoteCommandBiz.getInstance().isWorking();
                LogUtil.i(TAG, "pkgName=" + getContext().getPackageName() + " sceneFixedSupport=" + sceneFixedSupport);
                bundle = resultBundle;
                bundle.putBoolean("isWorking", sceneFixedSupport);
                break;

        }
        return bundle;
    }


    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }


    /**
     * The clear is posted to the main looper 300 ms later, so call() returns its "state" Bundle
     * before the user data is wiped. The runnable uses the provider's own context to reach
     * ActivityManager.
     */
    public void clearApplicationUserData(Context context) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "start clearApplicationUserData ");
                ((ActivityManager) DeviceManagerProvider.this.getContext().getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
            }
        }, 300);
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values,
                      @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    /**
     * onIntercept decides whether a call is taken over. When it returns true, onCall must build
     * the whole reply Bundle, because the provider adds nothing to it.
     */
    public interface CallInterceptor {

        boolean onIntercept(@NonNull String method, @Nullable String arg, @Nullable Bundle extras);

        Bundle onCall(@NonNull String method, @Nullable String arg, @Nullable Bundle extras);


    }
}
