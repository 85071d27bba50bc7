/* Stand-in for the UT analytics SDK's application callbacks (not served). */
package com.ut.mini;

import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

public interface IUTApplication {
    String getUTAppVersion();

    String getUTChannel();

    boolean isAliyunOsSystem();

    boolean isUTLogEnable();

    boolean isUTCrashHandlerDisable();

    IUTRequestAuthentication getUTRequestAuthInstance();

    IUTCrashCaughtListner getUTCrashCraughtListener();
}
