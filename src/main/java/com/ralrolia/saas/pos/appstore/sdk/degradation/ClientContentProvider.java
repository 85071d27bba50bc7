/*
 * Provider that stores no data; it is used for its creation hook and its call entry point. Because
 * a provider is created when its process starts, onCreate stores the application context and
 * registers activity lifecycle callbacks early. Outside the app-store package, onCreate also
 * starts a chain: after a delay and an isInstallCalm check, a repeating task calls two other
 * providers by authority. Calling either provider starts its process if it is not running, which
 * is how other apps are kept alive.
 */
package com.ralrolia.saas.pos.appstore.sdk.degradation;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil;
import com.ralrolia.saas.pos.appstore.sdk.utils.AppContextUtils;
import com.ralrolia.saas.pos.appstore.sdk.utils.EnvironmentKt;
import com.ralrolia.saas.pos.appstore.sdk.utils.Utils;

import java.util.TimerTask;

public class ClientContentProvider extends ContentProvider {

    /**
     * Main-thread handler, created in onCreate before doTimeTaskIfNeed, which posts through it.
     */
    private Handler mHandler;

    /**
     * All data methods are no-ops that return 0 or null.
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public boolean onCreate() {
        mHandler = new Handler(Looper.getMainLooper());
        AppContextUtils.setAppContext(getContext().getApplicationContext());
        AppContextUtils.registerActivityLifecycleCallbacks(getContext());
        doTimeTaskIfNeed();
        return true;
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

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        // An "activate" call only logs; the work it triggers is that reaching this provider starts
        // the app process, so its initialisation runs.
        if (TextUtils.equals(method, "activate")) {
            LogUtil.i("DegradationHelper", "仅仅起到激活的业务app的作用,让业务app走application初始化动作");
        }
        // The default ContentProvider.call returns null, so callers get no result for any method
        // name.
        return super.call(method, arg, extras);
    }

    /**
     * 非应用商店进程中，延迟后每小时拉活相关应用
     */
    private void doTimeTaskIfNeed() {
        String packageName = getContext().getPackageName();
        // Inside the app-store package nothing is scheduled, so that process never calls its own
        // pull-alive provider.
        if (TextUtils.equals(packageName, "com.ralrolia.android.appstore")) {
            return;
        }
        // After 25,000 ms (1000 * 25) the check runs once on the main thread; if isInstallCalm is
        // false then, no schedule is set up and it is not retried.
        mHandler.postDelayed(() -> {
            //一段时间后才进行诸如复活已安装的业务app等逻辑
            if (!EnvironmentKt.isInstallCalm()) {
                return;
            }
            // Passes 0 and 3,600,000 ms (1000 * 60 * 60), so per the method comment the first
            // keep-alive runs right away and then repeats hourly.
            Utils.schedule(new TimerTask() {
                @Override
                public void run() {
                    keepAliveConcernApps();
                }
            }, 0, 1000 * 60 * 60);
        }, 1000 * 25);
    }

    private void keepAliveConcernApps() {
        try {
            // The two calls share one try, so if the app-store call throws, the "activate" call is
            // skipped for that round.
            Uri uri = Uri.parse("content://" + "com.ralrolia.android.appstore" + ".pullaliveprovider");
            ContentResolver contentResolver = getContext().getContentResolver();
            //使应用商店进程复活
            contentResolver.call(uri, "pullAliveAppStore", null, null);

            //激活业务app
            contentResolver.call(Uri.parse("content://" + "com.ralrolia.saas.pos.device.assistant.keepalive"),
                    "activate", null, null);
        } catch (Throwable e) {
            // Any Throwable, such as a provider that is not installed, is logged and swallowed so
            // it never leaves the timer task.
            LogUtil.e("ClientContentProvider", "keepAliveConcernApps exception = " + e, false);
        }
    }
}
