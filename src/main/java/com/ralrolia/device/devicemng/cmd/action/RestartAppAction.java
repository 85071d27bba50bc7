/*
 * Restarts an application in answer to a remote command and reports the outcome through
 * RmtOpsStatusReport. restartApplication checks the app id from the command content and accepts
 * only the LOCAL_SERVER id. It then picks a path from the os.name system property: names
 * containing "win" stop and start a Windows service through WindowsLSServiceReboot, and anything
 * else goes to an Android rebooter. The Android path uses a ProcessRebooter set earlier through
 * setAndroidProcessRebooter; without one it creates AndroidProcessReboot and drives it by
 * reflection. The action passes itself as the callback to each rebooter, so their failures come
 * back to doCommandFailure for the same command.
 */
package com.ralrolia.device.devicemng.cmd.action;

import com.ralrolia.device.devicemng.android.AndroidProcessReboot;
import com.ralrolia.device.devicemng.cmd.ProcessRebooter;
import com.ralrolia.device.devicemng.cmd.RmtCommandCallback;
import com.ralrolia.device.devicemng.cmd.RmtOpsCallback;
import com.ralrolia.device.devicemng.cmd.RmtOpsStatusReport;
import com.ralrolia.device.devicemng.data.AppInfoEnum;
import com.ralrolia.device.devicemng.data.OpsCommandErrorCode;
import com.ralrolia.device.devicemng.data.RmtCmdContent;
import com.ralrolia.device.devicemng.utils.LogUtil;

import java.lang.reflect.Method;

public class RestartAppAction implements RmtCommandCallback<Void> {

    /**
     * Key read through System.getProperty; its value is lowercased and then checked for "win".
     */
    public static final String SYS_PROPERTY_OS_TYPE = "os.name";

    private final static String TAG = "RestartAppAction";

    /**
     * Windows service name that restartApplicationInWindows picks for the KDS app id.
     */
    private final static String WINDOWS_KDS_LOCAL_SERVICE_NAME = "AlscKdsLs";
    /**
     * Windows service name that restartApplicationInWindows picks for the LOCAL_SERVER app id.
     */
    private final static String WINDOWS_KPOS_LOCAL_SERVICE_NAME = "AlscKPosLs";

    /**
     * Both report methods check this for null and then only log, skipping the status report.
     */
    private final RmtCmdContent cmdContent;
    private final RmtOpsCallback opsCallback;
    /**
     * Optional rebooter; while it is null, the Android path falls back to reflection.
     */
    private ProcessRebooter androidProcessRebooter;

    public RestartAppAction(RmtCmdContent cmdContent, RmtOpsCallback opsCallback) {
        this.cmdContent = cmdContent;
        this.opsCallback = opsCallback;
    }

    /**
     * Creates AndroidProcessReboot through its no-arg constructor, registers this action as its
     * callback, then calls terminateProcess and rebootProcess with a null package name. Their
     * boolean results are only logged. Any throwable, including a missing method or a failed
     * instantiation, is reported as TASK_EXECUTOR_FAIL.
     */
    private void reflectAndroidProcessReboot(String appId) {
        try {
            Class clazz = AndroidProcessReboot.class;
            Object rebootObj = clazz.newInstance();
            LogUtil.i(TAG, "reflectAndroidProcessReboot, clazz: " + clazz + ", rebootObj: " + rebootObj);
            Method method = clazz.getDeclaredMethod("setRmtCommandCallback", RmtCommandCallback.class);
            method.invoke(rebootObj, this);
            method = clazz.getDeclaredMethod("terminateProcess", String.class, String.class);
            LogUtil.i(TAG, "reflectAndroidProcessReboot-terminateProcess, result: " + method.invoke(rebootObj, appId, null));
            method = clazz.getDeclaredMethod("rebootProcess", String.class, String.class);
            LogUtil.i(TAG, "reflectAndroidProcessReboot-rebootProcess, result: " + method.invoke(rebootObj, appId, null));
            // Reached whenever neither call throws, even when one of them returned false.
            doCommandSuccess(null);
        } catch (Throwable throwable) {
            doCommandFailure(OpsCommandErrorCode.TASK_EXECUTOR_FAIL, "反射 AndroidProcessReboot 重启应用失败", throwable);
            throwable.printStackTrace();
        }
    }
    /**
     * Maps the app id to a service name: LOCAL_SERVER gets the KPOS constant, KDS gets the KDS
     * constant, and any other id is reported as unsupported without starting a process.
     */
    private void restartApplicationInWindows(final String appId) {
        final String wLsServiceName;
        if (AppInfoEnum.LOCAL_SERVER.getAppId().equals(appId)) {
            wLsServiceName = WINDOWS_KPOS_LOCAL_SERVICE_NAME;
        } else if (AppInfoEnum.KDS.getAppId().equals(appId)) {
            wLsServiceName = WINDOWS_KDS_LOCAL_SERVICE_NAME;
        } else {
            wLsServiceName = null;
        }
        if (wLsServiceName != null) {
            ProcessRebooter windowsLSRebooter = new WindowsLSServiceReboot();
            windowsLSRebooter.setRmtCommandCallback(this);
            // The start runs even if the stop failed, because the stop result is ignored; each
            // step reports its own failure through this action.
            windowsLSRebooter.terminateProcess(appId, wLsServiceName);
            windowsLSRebooter.rebootProcess(appId, wLsServiceName);
        } else {
            doCommandFailure(OpsCommandErrorCode.TASK_EXECUTOR_FAIL, "Windows 平台暂不支持【" + appId + "】应用的的重启", null);
        }
    }

    @Override
    public void doCommandFailure(OpsCommandErrorCode errorCode, String errorMsg, Throwable throwable) {
        LogUtil.e(TAG, "restartApplication, doCommandFailure, cmdContent: "
                        + (cmdContent != null)
                        + ", OpsCommandErrorCode: " + errorCode
                        + ", message: " + errorMsg
                        + ", Throwable: " + (throwable != null ? throwable.getMessage() : null),
                true, "RemoteDevOps");
        if (cmdContent != null) {
            RmtOpsStatusReport.failedStatus(cmdContent, errorCode, errorMsg, opsCallback);
        }
    }

    /**
     * Entry point. An empty or null app id and any id other than LOCAL_SERVER's are rejected
     * before the OS check. For example, "kdsLocalServer" fails here with the "only localserver"
     * message.
     */
    public void restartApplication() {
        String appId = cmdContent.getAppId();
        if (appId != null && appId.length() > 0) {
            if (!AppInfoEnum.LOCAL_SERVER.getAppId().equals(appId)) {
                doCommandFailure(OpsCommandErrorCode.TASK_EXECUTOR_FAIL, "当前仅支持 localserver 的重启", null);
                return;
            }
            // The value is lowercased so that a value such as "Windows 10" matches "win".
            String osType = System.getProperty(SYS_PROPERTY_OS_TYPE).toLowerCase();
            LogUtil.i(TAG, "restartApplication, appId: " + appId + ", osType: " + osType
                    + ", AndroidProcessRebooter: " + androidProcessRebooter);
            try {
                // Success is reported before the restart is dispatched, so a later failure on
                // either path adds a second, failed report for the same command.
                doCommandSuccess(null);
                if (osType.contains("win")) {
                    restartApplicationInWindows(appId);
                } else {
                    restartApplicationInAndroid(appId);
                }
            } catch (Throwable throwable) {
                doCommandFailure(OpsCommandErrorCode.TASK_EXECUTOR_FAIL, "应用的的重启失败【" + appId + "】", throwable);
                throwable.printStackTrace();
            }
        } else {
            doCommandFailure(OpsCommandErrorCode.TASK_EXECUTOR_FAIL, "重启应用的 appId 不能为空", null);
        }
    }

    /**
     * rebootProcess runs only if terminateProcess returned true, and success is reported only when
     * both return true. A false return produces no report from this method.
     */
    public void restartApplicationInAndroid(final String appId) {
        if (androidProcessRebooter != null) {
            try {
                androidProcessRebooter.setRmtCommandCallback(this);
                boolean success = androidProcessRebooter.terminateProcess(appId, null);
                if (success) {
                    success = androidProcessRebooter.rebootProcess(appId, null);
                }
                if (success) {
                    doCommandSuccess(null);
                }
            } catch(Throwable throwable) {
                doCommandFailure(OpsCommandErrorCode.TASK_EXECUTOR_FAIL, "重启 Android 应用失败", throwable);
                throwable.printStackTrace();
            }
        } else {
            // The fallback reports success first, and the reflection path then reports again.
            doCommandSuccess(null);
            reflectAndroidProcessReboot(appId);
        }
    }

    /**
     * Must be called before restartApplication for this rebooter to be used instead of reflection.
     */
    public void setAndroidProcessRebooter(ProcessRebooter androidProcessRebooter) {
        this.androidProcessRebooter = androidProcessRebooter;
    }

    @Override
    public void doCommandSuccess(Void result) {
        LogUtil.i(TAG, "restartApplication, doCommandSuccess, cmdContent: "
                        + (cmdContent != null));
        if (cmdContent != null) {
            RmtOpsStatusReport.successStatus(cmdContent, "应用重启完成", opsCallback);
        }
    }

}
