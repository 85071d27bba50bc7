package com.ralrolia.device.biz.appinfo;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.ralrolia.device.data.AppInfo;

public class AppInfoBiz {

    private static final String TAG = AppInfoBiz.class.getSimpleName();


    /**
     * Returns the provider's "memory_usage" value. It returns 0 when the bundle is null, the key
     * is absent or the call throws.
     */
    public static long getAppMemory(Context context, String packageName) {
        Uri uri = Uri.parse("content://" + packageName + ".provider.devicemng");
        long result = 0;
        try {
            Bundle resultBundle = context.getContentResolver().call(uri, "getAppMemory", null, null);
            if (resultBundle != null) {
                result = resultBundle.getLong("memory_usage", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static long getAppCacheSize(Context context, String packageName) {
        Uri uri = Uri.parse("content://" + packageName + ".provider.devicemng");
        long result = 0;
        try {
            Bundle resultBundle = context.getContentResolver().call(uri, "getCacheSize", null, null);
            if (resultBundle != null) {
                result = resultBundle.getLong("cache_size", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The provider's "delete_amount" is read as an int and widened to the long return type; the
     * result is 0 on any failure.
     */
    public static long cleanAppCache(Context context, String packageName) {
        Uri uri = Uri.parse("content://" + packageName + ".provider.devicemng");
        long result = 0;
        try {
            Bundle resultBundle = context.getContentResolver().call(uri, "cleanCache", null, null);
            if (resultBundle != null) {
                result = resultBundle.getInt("delete_amount", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * path and type travel in the extras bundle with a null arg, and the size comes back under
     * "file_size".
     */
    public static long getCustomDirFilesSize(Context context, String packageName, String path, String type) {
        Uri uri = Uri.parse("content://" + packageName + ".provider.devicemng");
        long result = 0;
        try {
            Bundle params = new Bundle();
            params.putString("path", path);
            params.putString("type", type);
            Bundle resultBundle = context.getContentResolver().call(uri, "customDirSize", null, params);
            if (resultBundle != null) {
                result = resultBundle.getLong("file_size", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Takes the same extras as getCustomDirFilesSize but calls "cleanCustomDir", returning the
     * deletion count as an int widened to long.
     */
    public static long cleanCustomDirFiles(Context context, String packageName, String path, String type) {
        Uri uri = Uri.parse("content://" + packageName + ".provider.devicemng");
        long result = 0;
        try {
            Bundle params = new Bundle();
            params.putString("path", path);
            params.putString("type", type);
            Bundle resultBundle = context.getContentResolver().call(uri, "cleanCustomDir", null, params);
            if (resultBundle != null) {
                result = resultBundle.getInt("delete_amount", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Always returns an AppInfo with packageName set, even when the provider cannot be reached.
     */
    public static AppInfo getAppInfo(Context context, String packageName) {
        Uri uri = Uri.parse("content://" + packageName + ".provider.devicemng");
        AppInfo appInfo = new AppInfo();
        appInfo.setPackageName(packageName);
        try {
            Bundle resultBundle = context.getContentResolver().call(uri, "getAppInfo", null, null);
            if (resultBundle != null) {
                long memory = resultBundle.getLong("memory_usage", 0);
                String versionName = resultBundle.getString("version_name", "");

                appInfo.setVersionName(versionName);
                appInfo.setMemoryUsage(memory);
            } else {
                // Fallback when getAppInfo returns no bundle: only the memory figure is filled in,
                // so versionName keeps its default. If the first call throws, this fallback is
                // skipped.
                Bundle memoryBundle = context.getContentResolver().call(uri, "getAppMemory", null, null);
                if (memoryBundle != null) {
                    appInfo.setMemoryUsage(memoryBundle.getLong("memory_usage", 0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appInfo;
    }


}
