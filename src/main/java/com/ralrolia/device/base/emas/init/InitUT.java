/*
 * Registers the application with UT analytics through an anonymous IUTApplication. Its callbacks
 * read version, channel, logging and auth values from AppPackageInfo each time UT calls them,
 * rather than capturing them once. The UT crash handler is switched off, so the crash listener it
 * returns is null.
 */
package com.ralrolia.device.base.emas.init;

import android.app.Application;

import com.ralrolia.device.base.emas.AliMonitor;
import com.ralrolia.device.base.emas.common.AppPackageInfo;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

public class InitUT {

    public final static String TASK_NAME = "Base_Init_UT";
    public Application mApplication;

    public void run(Application application, AliMonitor.Config config) {
        mApplication = application;
        // Each callback is evaluated on demand, so it returns AppPackageInfo's cached value at the
        // time of the call.
        UTAnalytics.getInstance().setAppApplicationInstance(application, new IUTApplication() {
            public String getUTAppVersion() {
                return AppPackageInfo.getEmasAppVersion();
            }

            public String getUTChannel() {
                return AppPackageInfo.getChannel();
            }

            public boolean isAliyunOsSystem() {
                return false;
            }

            public boolean isUTLogEnable() {
                // Logging is enabled only for debuggable builds.
                if(AppPackageInfo.isDebugApp(mApplication)) {
                    return true;
                } else {
                    return false;
                }
            }

            public boolean isUTCrashHandlerDisable() {
                // Returning true disables UT's crash handler, which is why the crash listener
                // below can be null.
                return true;
            }

            public IUTRequestAuthentication getUTRequestAuthInstance() {
                // Builds a new authenticator on each call, keyed by the environment-specific app
                // key (test key for DEBUG).
                return new UTSecuritySDKRequestAuthentication(AppPackageInfo.getAppkey(config));
            }

            public IUTCrashCaughtListner getUTCrashCraughtListener() {
                return null;
            }
        });
    }
}
