/*
 * Uploads a clean command's logs before cleaning and acts on the reply to that log-pull report. If
 * the report fails, the clean command is reported as failed. If it succeeds, the callback either
 * reports a cancel or passes the returned content to CleanLogTask.uploadLogForRange, which uploads
 * logs from the saved start time up to now.
 */
package com.ralrolia.device.devicemng.cmd;

import com.ralrolia.device.devicemng.data.OpsCommandErrorCode;
import com.ralrolia.device.devicemng.data.RmtCmdContent;
import com.ralrolia.device.devicemng.utils.LogUtil;

import java.util.Calendar;

public class CleanLogReportCallback implements RmtApiCallback {
    final CleanLogTask task;
    /**
     * Start of the range, set one year before execute ran. It is passed on as the same object, so
     * the upload and the later cleanup share this start.
     */
    final Calendar calendar;

    public CleanLogReportCallback(CleanLogTask task, Calendar calendar) {
        this.task = task;
        this.calendar = calendar;
    }

    @Override
    public void onFailure(Throwable throwable) {
        // A failed report ends the clean command here, with no upload and no cleaning, and the
        // failure is reported against the task's original content.
        LogUtil.e("RemoteCommandBiz", "cleanLog singleReportOps onFailure: " + throwable.getMessage(), true,
            RemoteCommandBiz.BIZ_ACTION);

        //上报任务详情暂存失败
        RmtOpsStatusReport.failedStatus(task.content,
            OpsCommandErrorCode.CLEAN_LOG_BEFORE_REQUEST_FAIL,
            throwable.getMessage(), task.callback);
    }

    @Override
    public void onSuccess(RmtCmdContent rmtCmdContent) {
        LogUtil.i("RemoteCommandBiz", "cleanLog singleReportOps onSuccess rmtCmdContent: " + rmtCmdContent);

        // The reply can arrive after the task was cancelled, so the flag is checked again. The
        // cancel is reported on the returned content, not on task.content.
        if (task.isCancel()) {
            // 上报指令取消
            RmtOpsStatusReport.cancelStatus(rmtCmdContent, task.callback);
        } else {
            task.uploadLogForRange(task.logRootPath, calendar, task.content, rmtCmdContent, task.callback);
        }
    }
}
