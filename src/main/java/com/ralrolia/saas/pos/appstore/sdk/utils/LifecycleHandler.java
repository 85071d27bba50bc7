/*
 * Only creation and destruction matter here; the other lifecycle callbacks are empty. The class
 * takes effect only once it is registered with an Application, which it does not do itself.
 */
package com.ralrolia.saas.pos.appstore.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps ActivityMgr's stack: an activity joins it when created and leaves it when destroyed.
 */
public class LifecycleHandler implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Added at creation, not on start or resume, so the stack also holds activities that are
        // stopped but not yet destroyed.
        ActivityMgr.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityMgr.getInstance().removeActivity(activity);
    }
}
