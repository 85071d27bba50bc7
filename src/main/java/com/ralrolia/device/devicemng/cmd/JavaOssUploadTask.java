/*
 * Uploads one local file to an OSS bucket for a remote command and reports the outcome through
 * RmtOpsStatusReport. uploadFile picks credentials from OssInfo, builds the object key and runs
 * putObject on the calling thread. The attached UploadProgressListener turns SDK progress events
 * into uploading, success and failure reports, while exceptions from the call are reported as
 * failures by the catch blocks. A client is created per call and shut down in the finally block.
 */
package com.ralrolia.device.devicemng.cmd;

import com.aliyun.oss.ClientException;
import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.aliyun.oss.OSSException;
import com.aliyun.oss.event.ProgressEvent;
import com.aliyun.oss.event.ProgressEventType;
import com.aliyun.oss.event.ProgressListener;
import com.aliyun.oss.model.PutObjectRequest;
import com.aliyun.oss.model.PutObjectResult;
import com.ralrolia.device.devicemng.data.OpsCommandErrorCode;
import com.ralrolia.device.devicemng.data.RmtCmdContent;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class JavaOssUploadTask {
    private static final String TAG = JavaOssUploadTask.class.getSimpleName();

    public void uploadFile(RmtCmdContent content, String fullFilePath, RmtOpsCallback callback) {
        LogUtil.i(TAG, "uploadLogFile, fullFilePath = " + fullFilePath);

        RmtCmdContent.OssInfo ossInfo = content.getOssInfo();
        // Without OssInfo there is no endpoint or credentials, so the command fails at once and no
        // client is created.
        if (ossInfo == null) {
            RmtOpsStatusReport.failedStatus(content, OpsCommandErrorCode.OSS_INFO_EMPTY, "OssInfo is null!", callback);
            return;
        }

        OSS oss;
        String filePathName;

        // STS parameters take precedence: the client gets their temporary key pair and security
        // token, and the object goes under the STS path; otherwise the long-lived access id and
        // secret and the plain path are used.
        if (ossInfo.getStsParam() != null) {
            oss = new OSSClientBuilder().build(ossInfo.getEndPoint(),
                    ossInfo.getStsParam().getAccessKeyId(),
                    ossInfo.getStsParam().getAccessKeySecret(),
                    ossInfo.getStsParam().getSecurityToken());
            filePathName = ossInfo.getStsParam().getStsPath();
        } else {
            oss = new OSSClientBuilder().build(ossInfo.getEndPoint(),
                    ossInfo.getAccessId(),
                    ossInfo.getAccessSecret());
            filePathName = ossInfo.getPath();
        }

        try {
            // The file name is the text after the last separator, so "/sdcard/logs/app.log" with
            // path "dev/42" gives the key "dev/42/app.log"; with no separator, index is -1 and the
            // whole string is used.
            int index = fullFilePath.lastIndexOf(File.separator);
            String fileName = fullFilePath.substring(index + 1);
            // 上传路径
            String objectPathName = filePathName + "/" + fileName;

            // 创建上传请求
            File uploadFile = new File(fullFilePath);
            PutObjectRequest request = new PutObjectRequest(ossInfo.getBucketName(), objectPathName, uploadFile);
            request.withProgressListener(new UploadProgressListener(content, objectPathName, callback));

            // putObject blocks until the upload ends or throws, and the listener's progress events
            // fire during this call.
            PutObjectResult putObjectResult = oss.putObject(request);
            LogUtil.i(TAG, "uploadFile putObjectResult = " + new Gson().toJson(putObjectResult));
        } catch (OSSException oe) {
            LogUtil.e(TAG, "uploadFile OssUploader: Caught an OSSException, which means your request made it to OSS, but was rejected with an error response for some reason.");
            LogUtil.w(TAG, "Error Message: " + oe.getErrorMessage());
            LogUtil.w(TAG, "Error Code:       " + oe.getErrorCode());
            LogUtil.w(TAG, "Request ID:      " + oe.getRequestId());
            LogUtil.w(TAG, "Host ID:           " + oe.getHostId());
            RmtOpsStatusReport.failedStatus(content, OpsCommandErrorCode.OSS_UPLOAD_FILE_FAIL, oe.getMessage(), callback);
        } catch (ClientException ce) {
            LogUtil.e(TAG, "uploadFile OssUploader: Caught an ClientException, which means the client encountered a serious internal problem while trying to communicate with OSS, such as not being able to access the network.");
            LogUtil.e(TAG, "Error Message: " + ce.getMessage());
            RmtOpsStatusReport.failedStatus(content, OpsCommandErrorCode.OSS_UPLOAD_FILE_FAIL, ce.getMessage(), callback);
        } catch (Exception e) {
            LogUtil.e(TAG, "uploadFile OssUploader: Caught an Exception: " + e.getMessage());
            RmtOpsStatusReport.failedStatus(content, OpsCommandErrorCode.OSS_UPLOAD_FILE_FAIL, e.getMessage(), callback);
        } finally {
            // Runs on every path, because oss is always assigned before the try.
            oss.shutdown();
        }
    }

    public void cancelUploadFile() {
    }

    /**
     * Counts the bytes of one upload and converts SDK progress events into status reports;
     * uploadFile creates one instance per request.
     */
    public static class UploadProgressListener implements ProgressListener {
        public final RmtCmdContent content;
        public final String objectKey;
        public final RmtOpsCallback callback;

        /**
         * totalBytes stays -1 until the content-length event arrives, and lastProgress holds the
         * last percent that was reported.
         */
        public long bytesWritten = 0;
        public long totalBytes = -1;
        public final AtomicInteger lastProgress = new AtomicInteger(0);

        public UploadProgressListener(RmtCmdContent content, String objectKey, RmtOpsCallback callback) {
            this.content = content;
            this.objectKey = objectKey;
            this.callback = callback;
        }

        @Override
        public void progressChanged(ProgressEvent progressEvent) {
            long bytes = progressEvent.getBytes();
            ProgressEventType eventType = progressEvent.getEventType();

            switch (eventType) {
                case TRANSFER_STARTED_EVENT:
                    LogUtil.i(TAG, "Start to upload......");
                    break;
                case REQUEST_CONTENT_LENGTH_EVENT:
                    this.totalBytes = bytes;
                    LogUtil.i(TAG, this.totalBytes + " bytes in total will be uploaded to OSS");
                    break;
                case REQUEST_BYTE_TRANSFER_EVENT:
                    this.bytesWritten += bytes;
                    // Until the total is known no percentage can be computed, so bytes sent before
                    // the length event are counted but not reported.
                    if (this.totalBytes != -1) {
                        // Example: 350 of 1000 bytes gives 35, which is reported, and a chunk
                        // landing at 36 is skipped. A chunk that leaves the value at 35 is blocked
                        // by the lastProgress check. Because lastProgress starts at 0, a 0 percent
                        // value is never reported.
                        int percent = (int) (this.bytesWritten * 100.0 / this.totalBytes);
                        if (lastProgress.get() != percent) {
                            // report only every 35 percent
                            if(percent % 35 == 0) {
                                lastProgress.set(percent);
                                LogUtil.i(TAG, bytes + " bytes have been written at this time, upload progress: " + percent + "%(" + this.bytesWritten + "/" + this.totalBytes + ")");
                                RmtOpsStatusReport.uploadingStatus(content, totalBytes, bytesWritten, callback);
                            }
                        }
                    }
                    break;
                case TRANSFER_COMPLETED_EVENT:
                    LogUtil.i(TAG, "succeed to upload: " + this.bytesWritten + " bytes have been transferred in total");

                    // Success carries the object key, so the report says where the file landed in
                    // the bucket.
                    RmtOpsStatusReport.successStatus(content, objectKey, callback);
                    break;
                case TRANSFER_FAILED_EVENT:
                    String errorMsg = "failed to upload: " + this.bytesWritten + " bytes have been transferred";
                    LogUtil.e(TAG, errorMsg);

                    RmtOpsStatusReport.failedStatus(content, OpsCommandErrorCode.OSS_TRANSFER_FILE_FAIL, errorMsg, callback);
                    break;
                default:
                    break;
            }
        }
    }
}
