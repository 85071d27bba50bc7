/*
 * Reads an installed package's version code or name through PackageManager. The one-argument forms
 * pass the caller's own package name, and a null or empty name in the two-argument forms also
 * falls back to it.
 */
package com.ralrolia.device.devicemng.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

public class AppUtil {

    public static int getAppVersionCode(Context context) {
        // Uses the application context's package, so any Context from the app gives the same
        // result.
        return getAppVersionCode(context, context.getApplicationContext().getPackageName());
    }

    @NonNull
    public static String getAppVersionName(Context context) {
        return getAppVersionName(context, context.getApplicationContext().getPackageName());
    }

    public static int getAppVersionCode(Context context, String packageName) {
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo pi = null;
            int GET_SIGNING_CERTIFICATES = 0x08000000; // PackageManager.GET_SIGNING_CERTIFICATES
            // Signature data is requested as GET_SIGNING_CERTIFICATES from API 28 and as
            // GET_SIGNATURES before that; neither flag changes the version fields read below.
            int flag = Build.VERSION.SDK_INT >= 28 ? GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
            if (packageName == null || packageName.length() == 0) {
                pi = pm.getPackageInfo(context.getApplicationContext().getPackageName(), flag);
            } else {
                pi = pm.getPackageInfo(packageName, flag);
            }

            // A missing package yields 0 here, and the name method below yields an empty string;
            // other exceptions from getPackageInfo are not caught.
            return pi != null ? pi.versionCode : 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Return the application's version name.
     *
     * @return the application's version name
     */
    @NonNull
    public static String getAppVersionName(Context context, String packageName) {
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo pi = null;

            int GET_SIGNING_CERTIFICATES = 0x08000000; // PackageManager.GET_SIGNING_CERTIFICATES
            int flag = Build.VERSION.SDK_INT >= 28 ? GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
            if (packageName == null || packageName.length() == 0) {
                pi = pm.getPackageInfo(context.getApplicationContext().getPackageName(), flag);
            } else {
                pi = pm.getPackageInfo(packageName, flag);
            }

            return pi != null ? pi.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

}
