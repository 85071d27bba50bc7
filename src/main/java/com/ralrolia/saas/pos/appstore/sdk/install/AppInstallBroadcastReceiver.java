/*
 * register builds the receiver, subscribes it to package-added and package-replaced broadcasts,
 * and returns it; the private constructor makes register the only way to get an instance. For each
 * broadcast, onReceive takes the package name from the intent's data URI and passes it to the
 * install process. The install process gets null when the intent has no data.
 */
package com.ralrolia.saas.pos.appstore.sdk.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.ralrolia.saas.pos.appstore.sdk.able.IAppInstallProcess;
import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil;

/**
 * Hands each package added or replaced on this device to the install process, which then checks
 * the install state of the apps it is installing.
 */
public class AppInstallBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "AppInstallBroadcastReceiver";
    private final IAppInstallProcess process;

    private AppInstallBroadcastReceiver(IAppInstallProcess process) {
        this.process = process;
    }

    public static AppInstallBroadcastReceiver register(Context context, IAppInstallProcess process) {
        AppInstallBroadcastReceiver receiver = new AppInstallBroadcastReceiver(process);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Without the package scheme these broadcasts would not match, because their data is a
        // package: URI.
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // For package:com.example.app, the scheme-specific part is com.example.app.
        String pkgName = data == null ? null : data.getSchemeSpecificPart();
        LogUtil.i(TAG, "onReceive, action: " + intent.getAction() + ", package: " + pkgName, true);
        process.asyncProcessInstallStateByBroadcast(pkgName);
    }
}
