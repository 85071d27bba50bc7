/*
 * Uploads one local file to an OSS bucket asynchronously and reports progress, success or failure
 * to the caller's callback through RmtOpsStatusReport. uploadFile builds an OSS client from the
 * command's OssInfo. It uses STS token credentials when an STS parameter is present, and otherwise
 * a custom signer built from the access id and secret. It then starts a put request and keeps its
 * handle in task. cancelUploadFile acts on that handle, so it only has an effect after the request
 * has started. A second uploadFile call on the same instance replaces both the client and the
 * task.
 */
package com.ralrolia.device.devicemng.android;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ralrolia.device.devicemng.cmd.RmtOpsCallback;
import com.ralrolia.device.devicemng.cmd.RmtOpsStatusReport;
import com.ralrolia.device.devicemng.data.OpsCommandErrorCode;
import com.ralrolia.device.devicemng.data.RmtCmdContent;
import com.ralrolia.device.devicemng.utils.ContextUtil;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * description: 上传文件到OSS平台任务
 */
public class AndroidOssUploadTask {
    private static final String TAG = "AndroidOssUploadTask";
    /**
     * Handle of the running put request. It stays null until uploadFile reaches asyncPutObject, so
     * an earlier cancel does nothing.
     */
    private OSSAsyncTask task;
    private OSS oss;

    public AndroidOssUploadTask() {
    }

    public void cancelUploadFile() {
        if (task != null)
            task.cancel();
    }

    public void uploadFile(RmtCmdContent content, String fullFilePath, RmtOpsCallback opsCallback) {
        LogUtil.i(TAG, "uploadFile fullFilePath = " + fullFilePath);
        final RmtCmdContent.OssInfo ossInfo = content.getOssInfo();
        // Without OssInfo there is nowhere to upload, so the command fails at once and no client
        // is built.
        if (ossInfo == null) {
            RmtOpsStatusReport.failedStatus(content, OpsCommandErrorCode.OSS_INFO_EMPTY, "OssInfo is null!", opsCallback);
            return;
        }

        try {
            if (ossInfo.getStsParam() != null) { //阿里OSS临时账号鉴权
                final OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossInfo.getStsParam().getAccessKeyId(),
                        ossInfo.getStsParam().getAccessKeySecret(), ossInfo.getStsParam().getSecurityToken());
                oss = new OSSClient(ContextUtil.getContext(), ossInfo.getEndPoint(), credentialProvider);
            } else { //阿里OSS设备鉴权
                // Each request string is signed locally with the device access id and secret
                // instead of a temporary token.
                final OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
                    @Override
                    public String signContent(String content) {
                        return OSSUtils.sign(ossInfo.getAccessId(), ossInfo.getAccessSecret(), content);
                    }
                };
                oss = new OSSClient(ContextUtil.getContext(), ossInfo.getEndPoint(), credentialProvider);
            }

            // The object key is the STS path or the plain path, then "/", then the file's base
            // name. For example, "logs/a" with "/sdcard/x/app.log" gives "logs/a/app.log". If
            // there is no separator, lastIndexOf returns -1 and the whole path is used.
            String stsPath = ossInfo.getStsParam() != null ? ossInfo.getStsParam().getStsPath() : ossInfo.getPath();
            String objectName = stsPath + "/" + fullFilePath.substring(fullFilePath.lastIndexOf(File.separator) + 1);
            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest(ossInfo.getBucketName(), objectName, fullFilePath);

            // 进度监听一般用来文件比较大的时候，上传进度条
            // 但遇到进度较快的情况，状态会被连续刷新两三次，导致可读性偏弱
            // 故仅在进度为35的整数倍时再进行刷新
            // 同时需要注意的是，不支持进度监听的文件上传方式不会有进度回调
            final AtomicInteger lastProgress = new AtomicInteger(0);
            put.setProgressCallback((request, currentSize, totalSize) -> {
                // For example, 350 of 1000 bytes gives 35. Because lastProgress starts at 0, a 0%
                // callback is never reported. The multiples of 35 between 0 and 100 are 0, 35 and
                // 70, so only 35 and 70 are reported, each once.
                final int curProgress = (int) (currentSize * 100.0 / totalSize);
                if (lastProgress.get() != curProgress) {
                    if (curProgress % 35 == 0) {
                        //防止除不尽导致的两次相同进度被拉起
                        lastProgress.set(curProgress);
                        LogUtil.i(TAG, "uploadFile onProgress, upload progress: " + curProgress + "%(" + currentSize + "/" + totalSize + ")");
                        RmtOpsStatusReport.uploadingStatus(content, totalSize, currentSize, opsCallback);
                    }
                }

            });

            // These callbacks run after this method has returned. The surrounding catch covers
            // only errors thrown while building the client and the request.
            task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    LogUtil.i(TAG, "uploadFile onSuccess, putResult = " + new Gson().toJson(result));
                    RmtOpsStatusReport.successStatus(content, objectName, opsCallback);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // Either exception may be null. The messages are joined with no separator, and
                    // the result is an empty string when both are null.
                    String errorStr = "";
                    // 客户端异常，比如网络异常等
                    if (clientException != null) {
                        errorStr += clientException.getMessage();
                    }
                    // 服务端异常
                    if (serviceException != null) {
                        errorStr += serviceException.getMessage();
                    }
                    LogUtil.e(TAG, "uploadFile onFailure, error: " + errorStr);
                    RmtOpsStatusReport.failedStatus(content, OpsCommandErrorCode.OSS_TRANSFER_FILE_FAIL, errorStr, opsCallback);
                }
            });
        } catch (Exception e) {
            // Synchronous setup failures get OSS_UPLOAD_FILE_FAIL, which keeps them apart from
            // transfer failures reported in onFailure.
            LogUtil.e(TAG, "uploadFile error: " + e.getMessage());
            RmtOpsStatusReport.failedStatus(content, OpsCommandErrorCode.OSS_UPLOAD_FILE_FAIL, e.getMessage(), opsCallback);
        }
    }
}
