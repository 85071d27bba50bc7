/*
 * Stops and starts a Windows service by running sc through cmd.exe, treating only exit code 0 as
 * success. terminateProcess always builds a new ProcessBuilder for "sc stop" and stores it, while
 * rebootProcess reuses that stored builder with a new command, so a stop followed by a start
 * shares one builder. The pkgName parameter carries the service name, and appId is only logged.
 * Failures are logged and returned as false, and they are passed to the callback as
 * TASK_EXECUTOR_FAIL when setRmtCommandCallback was called first.
 */
package com.ralrolia.device.devicemng.cmd.action;

import com.ralrolia.device.devicemng.cmd.ProcessRebooter;
import com.ralrolia.device.devicemng.cmd.RmtCommandCallback;
import com.ralrolia.device.devicemng.data.OpsCommandErrorCode;
import com.ralrolia.device.devicemng.utils.LogUtil;

public class WindowsLSServiceReboot implements ProcessRebooter {

    private static final String TAG = "WindowsLSServiceReboot";

    /**
     * Written by both methods; it holds whichever sc command was built last.
     */
    private ProcessBuilder processBuilder;
    private RmtCommandCallback<Void> callback;

    @Override
    public boolean rebootProcess(String appId, String pkgName) {
        LogUtil.i(TAG, "rebootProcess, appId: " + appId + ", serviceName: " + pkgName
                        + ", processBuilder: " + processBuilder);
        if (processBuilder == null) {
            // Created here only when rebootProcess runs before any terminateProcess call.
            processBuilder = new ProcessBuilder("cmd.exe", "/c", "sc", "start", pkgName);
        } else {
            processBuilder.command("cmd.exe", "/c", "sc", "start", pkgName);
        }
        try {
            Process process = processBuilder.start();
            // Blocks until sc exits; the output streams are closed without being read.
            int exitCode = process.waitFor();
            process.getInputStream().close();
            process.getErrorStream().close();
            process.getOutputStream().close();
            // A nonzero exit becomes an exception, so the catch block handles it like a launch
            // failure. For example, exit code 5 produces the message "sc start exit code: 5" and a
            // return of false.
            if (exitCode != 0) {
                throw new IllegalStateException("sc start exit code: " + exitCode);
            }
            LogUtil.i(TAG, "rebootProcess, " + pkgName + " 服务已被重启");
            return true;
        } catch(Throwable throwable) {
            LogUtil.e(TAG, "rebootProcess, serviceName: " + pkgName + ", Throwable: " + throwable.getMessage(), true);
            throwable.printStackTrace();
            if (callback != null) {
                callback.doCommandFailure(OpsCommandErrorCode.TASK_EXECUTOR_FAIL, "Windows 服务重启失败", throwable);
            }
        }
        return false;
    }

    @Override
    public void setRmtCommandCallback(RmtCommandCallback<Void> rmtCommandCallback) {
        this.callback = rmtCommandCallback;
    }
    @Override
    public boolean terminateProcess(String appId, String pkgName) {
        LogUtil.i(TAG, "terminateProcess, appId: " + appId + ", serviceName: " + pkgName);
        // Unlike rebootProcess, this always replaces the stored builder.
        processBuilder = new ProcessBuilder("cmd.exe", "/c", "sc", "stop", pkgName);
        try {
            Process process = processBuilder.start();
            int exitCode = process.waitFor();
            process.getInputStream().close();
            process.getErrorStream().close();
            process.getOutputStream().close();
            if (exitCode != 0) {
                throw new IllegalStateException("sc stop exit code: " + exitCode);
            }
            LogUtil.i(TAG, "terminateProcess, " + pkgName + " 服务已被终止");
            return true;
        } catch(Throwable throwable) {
            if (callback != null) {
                callback.doCommandFailure(OpsCommandErrorCode.TASK_EXECUTOR_FAIL, "Windows 服务终止失败", throwable);
            }
            LogUtil.e(TAG, "terminateProcess, Windows 服务终止失败: " + pkgName + ", Throwable: " + throwable.getMessage(), true);
            throwable.printStackTrace();
            return false;
        }
    }
}
