/*
 * Runs a log-pull command. execute reports the command as executing and requires both a begin and
 * an end time. It then asks the uploader to generate a system log file under the first configured
 * log root, passing a ZipLogUploadTask that zips the matching logs and uploads them. Afterwards,
 * if a business executor and a shop id are both present, it also asks that executor to upload the
 * system log.
 */
package com.ralrolia.device.devicemng.cmd;

import com.ralrolia.device.base.rpc.utils.CheckEmptyUtil;
import com.ralrolia.device.devicemng.data.OpsCancelException;
import com.ralrolia.device.devicemng.data.OpsCommandErrorCode;
import com.ralrolia.device.devicemng.data.RmtCmdContent;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.device.devicemng.utils.StringUtils;

import java.io.File;

public class LogUploadTask extends RmtTaskRunnable {
    final RemoteCommandBiz biz;
    final RmtCmdContent content;
    final RmtOpsCallback callback;
    final String logRootPath;
    public LogUploadTask(final RemoteCommandBiz biz,
        final RmtCmdContent rmtCmdContent,
        final RmtOpsCallback rmtOpsCallback,
        RmtCmdContent content, RmtOpsCallback callback,
        String logRootPath) {
        super(rmtCmdContent, rmtOpsCallback);
        this.biz = biz;
        this.content = content;
        this.callback = callback;
        this.logRootPath = logRootPath;
    }
    /**
     * Deletion is best effort. An empty path is ignored, and a missing file or any throwable is
     * only logged, never thrown to the caller. ZipLogUploadTask calls this after zipping.
     */
    public final void deleteSystemLogFile(String systemLogPath) {
        LogUtil.i("RemoteCommandBiz", "processDeleteSystemLogFile#path:" + systemLogPath);
        if (StringUtils.isEmpty(systemLogPath)) {
            return;

        }
        try {
            File file = new File(systemLogPath);
            if (file.exists()) {
                file.delete();
                LogUtil.i("RemoteCommandBiz", "processDeleteSystemLogFile#success");
            } else {
                LogUtil.i("RemoteCommandBiz", "processDeleteSystemLogFile#failure");
            }
        } catch (Throwable e) {
            LogUtil.e("RemoteCommandBiz", "processDeleteSystemLogFile#e:" + e.getMessage());
        }
    }
    @Override
    public void cancel() {
        super.cancel();
        biz.ossUploader.cancelUploadFile(content);
    }

    /**
     * Both times must be non-empty. ZipLogUploadTask parses them with Long.parseLong, so they are
     * expected as epoch-millisecond strings. If either is missing, the command fails with
     * TIME_EMPTY.
     */
    @Override
    public void execute() throws OpsCancelException {
        // 上报执行中状态
        RmtOpsStatusReport.executeStatus(content, callback);

        //需同时传入开始和结束时间
        if (CheckEmptyUtil.isNotEmpty(content.getCommand().getBeginTime()) && CheckEmptyUtil.isNotEmpty(content.getCommand().getEndTime())) {
            //多模块日志根路径
            String userSpacePath = "";
            // With no configured roots the path stays empty and is passed on as it is.
            if (RemoteCommandBiz.config.getLogRootPaths() != null && RemoteCommandBiz.config.getLogRootPaths().size() > 0) {
                //取第一个路径
                userSpacePath = RemoteCommandBiz.config.getLogRootPaths().get(0);
            }

            //生成系统日志
            biz.ossUploader.generateSystemLogFile(userSpacePath, new ZipLogUploadTask(this));

        } else {
            // 上报时间为空异常状态
            RmtOpsStatusReport.failedStatus(content,
                OpsCommandErrorCode.TIME_EMPTY, null,
                callback);
        }

        // This runs whether or not the times were valid, so even a TIME_EMPTY failure still
        // triggers the executor's system-log upload.
        if(RemoteCommandBiz.config.getBizExecutor()!=null
                && content.getShopId()!=null){
            // The shop id is passed to the executor as its string form.
            RemoteCommandBiz.config.getBizExecutor().uploadSystemLog(content.getShopId().toString());
        }

    }


}
