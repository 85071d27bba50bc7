/*
 * Implements OssUploader with the OSS Java SDK. Each command gets a fresh JavaOssUploadTask, kept
 * in a concurrent map keyed by operate id so that a later cancel can find it.
 */
package com.ralrolia.device.devicemng.cmd;

import com.ralrolia.device.devicemng.data.OpsCommandErrorCode;
import com.ralrolia.device.devicemng.data.RmtCmdContent;
import com.ralrolia.device.devicemng.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JavaOssUploader implements OssUploader {
    private final static String TAG = JavaOssUploader.class.getSimpleName();

    /**
     * Entries are added on each upload and removed only by cancelUploadFile; a second upload with
     * the same operate id replaces the earlier task.
     */
    private final Map<String, JavaOssUploadTask> ossUploadTaskList = new ConcurrentHashMap<>();

    public static JavaOssUploader newInstance() {
        return new JavaOssUploader();
    }

    @Override
    public void generateSystemLogFile(String path, RmtTaskRunnable callback) {
        // No log file is generated here; the callback runs at once on the caller's thread.
        callback.run();
    }

    @Override
    public void uploadFile(RmtCmdContent content, String fullFilePath, RmtOpsCallback callback) {
        try {
            JavaOssUploadTask uploadTask = new JavaOssUploadTask();
            ossUploadTaskList.put(content.getOperateId(), uploadTask);
            // The task runs synchronously on this thread, and the catch sees only exceptions that
            // escape it, such as a null content making getOperateId throw.
            uploadTask.uploadFile(content, fullFilePath, callback);
        } catch (Exception e) {
            LogUtil.e(TAG, "uploadFile error: " + e.getMessage());
            RmtOpsStatusReport.failedStatus(content, OpsCommandErrorCode.OSS_UPLOAD_FILE_FAIL, e.getMessage(), callback);
        }
    }

    @Override
    public void cancelUploadFile(RmtCmdContent content) {
        try {
            JavaOssUploadTask uploadTask = ossUploadTaskList.get(content.getOperateId());
            if (uploadTask != null) {
                uploadTask.cancelUploadFile();
                ossUploadTaskList.remove(content.getOperateId());
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "cancelUploadFile error: " + e.getMessage(), true, "RemoteDevOps");
        }
    }

    private JavaOssUploader() {
    }
}
