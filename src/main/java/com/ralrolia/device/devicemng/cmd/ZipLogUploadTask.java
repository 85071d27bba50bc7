/*
 * Second stage of a log pull, which LogUploadTask hands to the uploader's generateSystemLogFile.
 * It parses the command's begin and end times, collects matching log files through
 * RemoteCommandBiz.getLogFilePathList, zips them into log_<time>.zip in the zip root and starts
 * the upload. It checks its own isCancel before packing and after zipping.
 */
package com.ralrolia.device.devicemng.cmd;

import com.ralrolia.device.devicemng.data.OpsCancelException;
import com.ralrolia.device.devicemng.data.OpsCommandErrorCode;
import com.ralrolia.device.devicemng.utils.CompressUtil;
import com.ralrolia.device.devicemng.utils.DateUtil;
import com.ralrolia.device.devicemng.utils.GsonUtil;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.device.devicemng.utils.SimpleFormatUtil;

import java.io.File;
import java.util.List;

public class ZipLogUploadTask extends RmtTaskRunnable{

    /**
     * The parent task whose content, callback, biz and log root this stage uses. Status reports go
     * to the parent's content and callback.
     */
    final LogUploadTask task;
    public ZipLogUploadTask(LogUploadTask task) {
        this.task = task;
    }

    /**
     * Ends by deleting the file at the path returned by getSystemLogPath, through the parent's
     * deleteSystemLogFile. That happens after the upload has started or after a zip failure, but
     * not when a cancel throws.
     */
    @Override
    public void execute() throws OpsCancelException {
        String currentDateTime = SimpleFormatUtil.format("yyyy-MM-dd_HH-mm-ss",
                System.currentTimeMillis());

        // Zip name is log_ followed by the current local time to the second. The path is recorded
        // on the content before the packing report.
        File zippedFile = new File(RemoteCommandBiz.config.zipRootPath,
                "log_" + currentDateTime + ".zip");

        task.content.setZipFilePath(zippedFile.getAbsolutePath());

        LogUtil.i("RemoteCommandBiz", "uploadLog beginDate = " + task.content.getCommand().getBeginTime()
                + ", endDate = " + task.content.getCommand().getEndTime(), true, RemoteCommandBiz.BIZ_ACTION);
        // LogUploadTask has already checked that both strings are non-empty. A non-numeric value
        // throws NumberFormatException here.
        long beginA = Long.parseLong(task.content.getCommand().getBeginTime());
        long endB = Long.parseLong(task.content.getCommand().getEndTime());

        long begin = DateUtil.getEarliestTimeOfDate(beginA);
        long end = DateUtil.getLatestTimeOfDate(endB);

        LogUtil.i("RemoteCommandBiz", "uploadLog convert beginDate = " + begin + ", endDate = " + end);

        // 判断接受到消息后，是否需要取消
        if (this.isCancel()) {
            throw new OpsCancelException();
        }
        // 上报打包中状态
        RmtOpsStatusReport.packingStatus(task.content, task.callback);

        // An empty task.logRootPath means every configured log root.
        List<String> fileNames = task.biz.getLogFilePathList(task.logRootPath, begin, end);

        LogUtil.i("RemoteCommandBiz", "uploadLog logRootPath = " + task.logRootPath + " logFilePathList = " + GsonUtil.toJSONString(
                fileNames), true, RemoteCommandBiz.BIZ_ACTION);
        // The file list is passed as it is, and only the zip result decides between the upload and
        // ZIP_FILE_FAIL.
        boolean isZipSuccess = CompressUtil.zipFilesTree(zippedFile, fileNames);
        if (isZipSuccess) {
            LogUtil.i("RemoteCommandBiz", "uploadLog zipFilesTree onZipSuccess!");
            // The matcher is told the zip finished before the cancel check, so it is notified even
            // when the upload is then cancelled.
            if (null != RemoteCommandBiz.config.fileMatcher) {
                RemoteCommandBiz.config.fileMatcher.onZipFinished(task.content);
            }
            // A cancel during zipping skips both the upload and the system log deletion, and the
            // zip stays in the zip root.
            if (this.isCancel()) {
                throw new OpsCancelException();
            }
            // 执行上传到OSS
            task.biz.ossUploader.uploadFile(task.content, zippedFile.getAbsolutePath(), task.callback);
        } else {
            LogUtil.e("RemoteCommandBiz", "uploadLog zipFilesTree fail!", true, RemoteCommandBiz.BIZ_ACTION);

            // 上报压缩异常状态
            RmtOpsStatusReport.failedStatus(task.content,
                    OpsCommandErrorCode.ZIP_FILE_FAIL, null,
                    task.callback);
        }

        //删除系统日志文件
        task.deleteSystemLogFile(getSystemLogPath());
    }
}
