/*
 * Runs the log-cleaning part of a disk-clean command in asynchronous stages. execute reports the
 * command as executing and sends a LOG_PULL report for the past year. CleanLogReportCallback then
 * calls uploadLogForRange, which asks the biz to upload that range and listens through
 * CleanLogUploadCallback. Files are cleaned only after that upload completes, inside
 * RemoteCommandBiz.processCleanLog.
 */
package com.ralrolia.device.devicemng.cmd;

import com.ralrolia.device.devicemng.data.OperateTypeEnum;
import com.ralrolia.device.devicemng.data.OpsCancelException;
import com.ralrolia.device.devicemng.data.OpsCommand;
import com.ralrolia.device.devicemng.data.RmtCmdContent;

import java.util.Calendar;

public class CleanLogTask extends RmtTaskRunnable {
    final RemoteCommandBiz biz;
    final RmtCmdContent content;
    final RmtOpsCallback callback;
    /**
     * When empty, getLogFilePathList searches every configured log root instead of a single one.
     */
    final String logRootPath;
    public CleanLogTask(final RemoteCommandBiz biz,
        final RmtCmdContent rmtCmdContent,
        final RmtOpsCallback rmtOpsCallback, RmtCmdContent content, RmtOpsCallback callback,
        String logRootPath) {
        super(rmtCmdContent, rmtOpsCallback);
        this.biz = biz;
        this.content = content;
        this.callback = callback;
        this.logRootPath = logRootPath;
    }

    /**
     * The executing status is sent before the cancel check. A command cancelled while queued
     * therefore stops after that report but before the log-pull report or any upload.
     */
    @Override
    public void execute() throws OpsCancelException {
        // 上报执行中状态
        RmtOpsStatusReport.executeStatus(content, callback);

        if (this.isCancel()) {
            throw new OpsCancelException();
        }
        // 清理前先上传近一年的日志
        Calendar currentCalendar = Calendar.getInstance();
        // The start is exactly one year before now, to the millisecond, and the end is the current
        // time. The same Calendar object goes to the report callback, so the upload and cleanup
        // use this start too.
        currentCalendar.add(Calendar.YEAR, -1);

        OpsCommand opsCommand = new OpsCommand();
        opsCommand.setAppId(content.getAppId());
        opsCommand.setStartTime(currentCalendar.getTime().getTime());
        opsCommand.setEndTime(System.currentTimeMillis());

        RmtOpsReport.singleReportOps(OperateTypeEnum.LOG_PULL, opsCommand,
            content, new CleanLogReportCallback(this, currentCalendar));
    }

    /**
     * Called from CleanLogReportCallback after the log-pull report succeeded. Both times are
     * written as epoch-millisecond strings because the log upload path parses them back with
     * Long.parseLong. The end time is read again here, so it is slightly later than the report's
     * end time.
     */
    public final void uploadLogForRange(final String logRootPath, Calendar currentCalendar, RmtCmdContent content, RmtCmdContent rmtCmdContent, RmtOpsCallback rmtOpsCallback) {
        RmtCmdContent.Command command = new RmtCmdContent.Command();
        command.setBeginTime(String.valueOf(currentCalendar.getTime().getTime()));
        command.setEndTime(String.valueOf(System.currentTimeMillis()));

        // Replaces the command on the content returned by the report, so the upload runs on that
        // object. Failures of the clean command itself are still reported on the original content
        // held by the upload callback.
        rmtCmdContent.setCommand(command);
        biz.uploadLog(rmtCmdContent, logRootPath, new CleanLogUploadCallback(
            this, rmtOpsCallback, currentCalendar, logRootPath, content));
    }


}
