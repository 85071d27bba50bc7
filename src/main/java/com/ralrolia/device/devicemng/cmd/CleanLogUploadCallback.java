/*
 * Receives the result of the log upload that runs before cleaning and decides whether cleaning
 * goes ahead. Only a successful upload leads to RemoteCommandBiz.processCleanLog, with the saved
 * start calendar and log root. A cancelled or failed upload reports the clean command as failed,
 * with a code that tells the two cases apart. A cancel of the task itself is reported as a cancel
 * instead.
 */
package com.ralrolia.device.devicemng.cmd;

import com.ralrolia.device.devicemng.data.OperateStatusEnum;
import com.ralrolia.device.devicemng.data.OpsCommandErrorCode;
import com.ralrolia.device.devicemng.data.RmtCmdContent;
import com.ralrolia.device.devicemng.utils.LogUtil;

import java.util.Calendar;

public class CleanLogUploadCallback implements RmtOpsCallback {
    final CleanLogTask task;
    final RmtOpsCallback callback;
    final Calendar calendar;
    final String logRootPath;
    /**
     * The original clean command content. Failures and the cleanup result are reported against it,
     * while the content passed to onOperateCompleted belongs to the upload.
     */
    final RmtCmdContent content;

    public CleanLogUploadCallback(CleanLogTask task, RmtOpsCallback rmtOpsCallback, Calendar calendar, String logRootPath, RmtCmdContent content) {
        this.task = task;
        this.callback = rmtOpsCallback;
        this.calendar = calendar;
        this.logRootPath = logRootPath;
        this.content = content;
    }

    @Override
    public void onReceivedMessage(RmtCmdContent rmtCmdContent) {

    }

    @Override
    public void onOperateCompleted(RmtCmdContent rmtCmdContent, String logPath) {
        LogUtil.i("RemoteCommandBiz", "cleanLog onOperateCompleted status: " + rmtCmdContent.getOpsStatus());

        // A task cancel takes precedence over any upload outcome, and the return keeps cleaning
        // from starting.
        if (task.isCancel()) {
            // 上报指令取消
            RmtOpsStatusReport.cancelStatus(rmtCmdContent, callback);
            return;
        }

        switch (rmtCmdContent.getOpsStatus()) {
            case OPERATE_SUCCESS:
                // The uploaded log path becomes the result string. processCleanLog logs it, and
                // uses it as the failure message only if cleaning throws.
                task.biz.processCleanLog(logPath, calendar, logRootPath, content, callback);
                break;
            // An upload that was cancelled on its own, while the task was not, counts as a failure
            // of the clean command rather than a cancel.
            case OPERATE_CANCEL:
                //上报清理前上传取消
                RmtOpsStatusReport.failedStatus(content,
                    OpsCommandErrorCode.CLEAN_LOG_BEFORE_UPLOAD_CANCEL,
                    logPath, callback);
                break;
            // Any other status, including unexpected ones, is treated as an upload failure.
            default:
                //上报清理前上传失败
                RmtOpsStatusReport.failedStatus(content,
                    OpsCommandErrorCode.CLEAN_LOG_BEFORE_UPLOAD_FAIL,
                    logPath, callback);
                break;
        }

    }

    /**
     * Progress is only logged. It is not forwarded to the caller's callback.
     */
    @Override
    public void onOperateStatus(RmtCmdContent rmtCmdContent,
        OperateStatusEnum operateStatusEnum,
        Integer percent) {

        LogUtil.i("RemoteCommandBiz", "cleanLog onOperateStatus status: " + operateStatusEnum.getDesc() + " percent: "
            + percent);

    }
}
