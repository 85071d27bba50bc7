/*
 * None of the methods returns a value; uploadFile is handed an RmtOpsCallback and
 * generateSystemLogFile an RmtTaskRunnable.
 */
package com.ralrolia.device.devicemng.cmd;

import com.ralrolia.device.devicemng.data.RmtCmdContent;

/**
 * 文件上传到 OSS：按指令的 ossInfo 上传，可按指令取消；上传日志前可先生成系统日志文件
 */
public interface OssUploader {
    void generateSystemLogFile(String systemLogDir, RmtTaskRunnable runnable);

    void uploadFile(RmtCmdContent rmtCmdContent, String fullFilePath, RmtOpsCallback opsCallback);

    void cancelUploadFile(RmtCmdContent rmtCmdContent);
}
