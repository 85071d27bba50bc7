/*
 * Manages OSS uploads keyed by the command's operate id and creates a dated system log file before
 * a log upload. uploadFile makes one AndroidOssUploadTask per command and stores it in a
 * concurrent map, so cancelUploadFile can find it by the same id, cancel it and drop it.
 * generateSystemLogFile dumps logcat into a file under the given directory and then runs the
 * supplied task with that file's path. A 15 s timer also starts the task if the dump has not
 * finished by then.
 */
package com.ralrolia.device.devicemng.android;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.ralrolia.device.devicemng.cmd.OssUploader;
import com.ralrolia.device.devicemng.cmd.RmtOpsCallback;
import com.ralrolia.device.devicemng.cmd.RmtOpsStatusReport;
import com.ralrolia.device.devicemng.cmd.RmtTaskRunnable;
import com.ralrolia.device.devicemng.data.OpsCommandErrorCode;
import com.ralrolia.device.devicemng.data.RmtCmdContent;
import com.ralrolia.device.devicemng.utils.CommandUtil;
import com.ralrolia.device.devicemng.utils.JavaThreadUtil;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.device.devicemng.utils.SystemUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * description: 安卓OSS上传管理类
 */
public class AndroidOssUploader implements OssUploader {

    private static final String TAG = "AndroidOssUploader";

    /**
     * Entries are added on upload and removed only on cancel. Reusing an operate id overwrites the
     * earlier task, so only the latest one can be cancelled.
     */
    private final Map<String, AndroidOssUploadTask> ossUploadTaskList = new ConcurrentHashMap<>();

    private AndroidOssUploader() {
        OSSLog.enableLog();
    }

    public static AndroidOssUploader newInstance() {
        return new AndroidOssUploader();
    }

    @Override
    public void cancelUploadFile(RmtCmdContent rmtCmdContent) {
        try {
            AndroidOssUploadTask ossUploadTask = ossUploadTaskList.get(rmtCmdContent.getOperateId());
            if (ossUploadTask != null) {
                ossUploadTask.cancelUploadFile();
                ossUploadTaskList.remove(rmtCmdContent.getOperateId());
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "cancelUploadFile error: " + e.getMessage(), true, "RemoteDevOps");
        }
    }

    @Override
    public void generateSystemLogFile(String systemLogDir, RmtTaskRunnable runnable) {
        LogUtil.i(TAG, "brand:" + Build.BRAND);
        // On that device family, or when no directory is given, no file is made and the runnable
        // runs at once without a log path set.
        if (SystemUtil.isJalsaTraPos() || TextUtils.isEmpty(systemLogDir)) {
            runnable.run();
            return;
        }
        // Whichever path sets this first runs runnable: either inline after logcat, or on a worker
        // thread after the 15 s timer.
        final AtomicBoolean executed = new AtomicBoolean(false);
        final Handler handler = new Handler(Looper.getMainLooper());
        String fileName = "System_Android_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log";
        // systemLogDir is joined directly, so it must end with a separator, e.g. "/sdcard/logs/"
        // gives "/sdcard/logs/System_Android_yyyy-MM-dd.log". Calls on the same day reuse the same
        // file.
        String outFile = systemLogDir + fileName;
        File output = new File(outFile);
        if (!output.exists()) {
            try {
                // A failed create is only logged. The logcat -f command is left to write the file
                // itself.
                output.createNewFile();
            } catch (IOException e) {
                LogUtil.e(TAG, "createNewFile#e:" + e.getMessage());
            }
        }
        List<String> cmds = new ArrayList<>();
        cmds.add("logcat -d -v time -f " + outFile);
        String[] cmdsArr = cmds.toArray(new String[0]);
        LogUtil.i(TAG, "generateSystemLogFile begin");
        long begin = System.currentTimeMillis();
        try {
            // 命令执行超时时，延迟后改由工作线程继续执行任务
            handler.postDelayed(() -> {
                if (!executed.compareAndSet(false, true)) {
                    return;
                }
                LogUtil.i(TAG, " handler.postDelayed executing:");
                runnable.setSystemLogPath(outFile);
                JavaThreadUtil.runOnWorkThread(runnable);
            }, 15 * 1000L);
            // Runs on the caller's thread and blocks. The runnable runs inline only after this
            // call returns.
            CommandUtil.execCmd(cmdsArr, null, false, false);
            long end = System.currentTimeMillis();
            LogUtil.i(TAG, "execCmd#cost:" + (end - begin));
            // compareAndSet makes the runnable run at most once. If the timer has already fired, a
            // late finish does nothing. The posted timer is never removed, but when it fires after
            // this it returns early.
            if (executed.compareAndSet(false, true)) {
                runnable.setSystemLogPath(outFile);
                runnable.run();
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "generateSystemLogFile#e:" + e.getMessage());
            // A failing command still starts the runnable with the path, so the upload goes ahead
            // with whatever the file holds.
            if (executed.compareAndSet(false, true)) {
                runnable.setSystemLogPath(outFile);
                runnable.run();
            }
        }
    }

    @Override
    public void uploadFile(RmtCmdContent rmtCmdContent, String fullFilePath, RmtOpsCallback opsCallback) {
        try {
            AndroidOssUploadTask ossUploadTask = new AndroidOssUploadTask();
            // The task is registered before it starts. If a cancel arrives before the request is
            // created, it finds a null handle, cancels nothing and just removes the entry.
            ossUploadTaskList.put(rmtCmdContent.getOperateId(), ossUploadTask);
            ossUploadTask.uploadFile(rmtCmdContent, fullFilePath, opsCallback);
        } catch (Exception e) {
            LogUtil.e(TAG, "uploadFile error: " + e.getMessage());
            RmtOpsStatusReport.failedStatus(rmtCmdContent, OpsCommandErrorCode.OSS_UPLOAD_FILE_FAIL, e.getMessage(), opsCallback);
        }
    }
}
