/*
 * Watches the top activity's lifecycle so that a pending app install can be checked when the user
 * returns to it. register attaches a new observer, and onPause records whether the target package
 * at the given version code is still not installed. The next onResume acts only when that flag is
 * set: it asks the install process to check the package's install state. Either path then detaches
 * the observer and drops its activity and process references, so each registration triggers at
 * most one check.
 */
package com.ralrolia.saas.pos.appstore.sdk.install;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralrolia.saas.pos.appstore.sdk.able.IAppInstallProcess;
import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil;
import com.ralrolia.saas.pos.appstore.sdk.utils.ActivityMgr;
import com.ralrolia.saas.pos.appstore.utils.InstallabilityKt;

import java.util.Locale;

@Keep
class AppInstallLifecycleObserver implements LifecycleObserver {

    private static final String TAG = "AppInstallLifecycleObserver";

    private final String appPackage;
    private final int appVerCode;
    private IAppInstallProcess process;
    private AppCompatActivity activity;

    private AppInstallLifecycleObserver(int appVerCode, String appPackage, IAppInstallProcess process, AppCompatActivity activity) {
        this.appVerCode = appVerCode;
        this.appPackage = appPackage;
        this.process = process;
        this.activity = activity;
    }

    /**
     * Returns true only when an observer was added. It returns false when no activity is tracked,
     * when the top activity is finishing, or when it is not an AppCompatActivity, because the
     * lifecycle is taken from that type.
     */
    public static boolean register(int appVerCode, String appPackage, IAppInstallProcess process) {
        LogUtil.i(TAG, String.format(Locale.getDefault(), "observeSystemInstallLifecycle, Package: %s, Ver: %d", appPackage, appVerCode), true);
        Activity curAct = ActivityMgr.getInstance().peek();
        if (curAct == null || curAct.isFinishing()) {
            return false;
        }
        if (curAct instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) curAct;
            activity.getLifecycle().addObserver(
                    new AppInstallLifecycleObserver(appVerCode, appPackage, process, activity));
            return true;
        }
        return false;
    }

    private boolean isStarted = false;

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner) {
        // Recomputed on every pause. True means the package at appVerCode is not installed yet, so
        // the following resume must trigger the state check.
        isStarted = !InstallabilityKt.isInstalled(appPackage, appVerCode);
        LogUtil.i(TAG, "onPause isStarted: " + isStarted + " , " + (owner == activity), true);
        if (isStarted) {
            return;
        }
        // The package was already installed at pause time, so there is nothing left to check:
        // detach now and keep no reference to the activity or the process.
        if (activity != null) {
            activity.getLifecycle().removeObserver(this);
            activity = null;
            process = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner) {
        LogUtil.i(TAG, "onResume isStarted: " + isStarted + " , " + (owner == activity), true);
        // A resume that does not follow an unfinished-install pause is ignored. This includes the
        // ON_RESUME that addObserver replays when the activity is already resumed at registration.
        if (!isStarted) {
            return;
        }

        if (process != null) {
            process.asyncProcessInstallStateByLifecycle(appPackage);
        }

        // Detaching after the single check makes later pauses and resumes of this activity do
        // nothing.
        if (activity != null) {
            activity.getLifecycle().removeObserver(this);
            activity = null;
            process = null;
        }
    }
}
