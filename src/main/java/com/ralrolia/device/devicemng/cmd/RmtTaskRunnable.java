/*
 * An abstract Runnable base for remote operation tasks, where subclasses supply execute. run wraps
 * execute: an OpsCancelException is treated as a quiet stop, and any other Throwable is reported
 * through RmtOpsStatusReport.failedStatus with an error code chosen from the operation type.
 * cancel reports the cancel status first and then raises a volatile flag that execute can poll
 * through isCancel.
 */
package com.ralrolia.device.devicemng.cmd;

import com.ralrolia.device.devicemng.data.DiskCleanTypeEnum;
import com.ralrolia.device.devicemng.data.OperateTypeEnum;
import com.ralrolia.device.devicemng.data.OpsCancelException;
import com.ralrolia.device.devicemng.data.OpsCommandErrorCode;
import com.ralrolia.device.devicemng.data.RmtCmdContent;
import com.ralrolia.device.devicemng.utils.LogUtil;

/**
 * @description : 远程任务运行
 */

public abstract class RmtTaskRunnable implements Runnable {
    private static final String TAG = RmtTaskRunnable.class.getSimpleName();
    private final String taskName;
    private final OperateTypeEnum operateTypeEnum;
    /**
     * Volatile, so a cancel from another thread is seen by the thread running execute.
     */
    private volatile boolean cancel = false;
    private final RmtCmdContent rmtCmdContent;
    private final RmtOpsCallback callback;
    private String systemLogPath;

    /**
     * 父类构造函数
     */
    public RmtTaskRunnable() {
        // Leaves the content and callback null. With no content, run never reports a failure and
        // the error code stays the generic default.
        taskName = "";
        operateTypeEnum = null;
        rmtCmdContent = null;
        callback = null;
    }

    /**
     * 子类构造函数
     */
    public RmtTaskRunnable(RmtCmdContent rmtCmdContent, RmtOpsCallback callback) {
        taskName = rmtCmdContent.getOperateId();
        operateTypeEnum = OperateTypeEnum.getByCode(rmtCmdContent.getType());
        this.rmtCmdContent = rmtCmdContent;
        this.callback = callback;
    }

    private OpsCommandErrorCode getOpsCommandErrorCode() {
        // Maps the operation type to a type-specific failure code and falls back to
        // TASK_EXECUTOR_FAIL.
        OpsCommandErrorCode defaultErrorCode = OpsCommandErrorCode.TASK_EXECUTOR_FAIL;
        if (rmtCmdContent != null) {
            OperateTypeEnum operateTypeEnum = OperateTypeEnum.getByCode(rmtCmdContent.getType());
            switch (operateTypeEnum) {
                case LOG_PULL:
                    defaultErrorCode = OpsCommandErrorCode.LOG_PULL_EXECUTE_FAIL;
                    break;
                case DB_PULL:
                    defaultErrorCode = OpsCommandErrorCode.DB_PULL_EXECUTE_FAIL;
                    break;
                case JVM_DUMP_PULL:
                    defaultErrorCode = OpsCommandErrorCode.JVM_DUMP_PULL_EXECUTE_FAIL;
                    break;
                case SQL_MODIFY:
                    defaultErrorCode = OpsCommandErrorCode.SQL_MODIFY_EXECUTE_FAIL;
                    break;
                case SQL_QUERY:
                    defaultErrorCode = OpsCommandErrorCode.SQL_QUERY_EXECUTE_FAIL;
                    break;
                case DISK_CLEAN:
                    // For a disk clean, the log-clean check wins. A command that qualifies for
                    // both cleanups gets CLEAN_LOG_FILE_FAIL, and one that qualifies for neither
                    // keeps TASK_EXECUTOR_FAIL.
                    if (RemoteCommandBiz.shouldDiskClean(rmtCmdContent, DiskCleanTypeEnum.KRY_LOG_CLEAN)) {
                        defaultErrorCode = OpsCommandErrorCode.CLEAN_LOG_FILE_FAIL;
                        break;
                    }
                    if (RemoteCommandBiz.shouldDiskClean(rmtCmdContent, DiskCleanTypeEnum.KRY_BACKUP_DB_CLEAN)) {
                        defaultErrorCode = OpsCommandErrorCode.CLEAN_DB_FILE_FAIL;
                    }
                default:
                    break;
            }
        }
        return defaultErrorCode;
    }

    /**
     * 取消任务
     */

    public void cancel() {
        // The cancel status is reported before the flag is set, so the task is removed and the
        // callback notified before execute can observe the flag.
        RmtOpsStatusReport.cancelStatus(rmtCmdContent, callback);
        cancel = true;
    }

    /**
     * 获取操作类型枚举
     */

    public OperateTypeEnum getOperateTypeEnum() {
        return operateTypeEnum;
    }

    /**
     * 获取系统日志路径
     */

    public String getSystemLogPath() {
        return systemLogPath;
    }

    /**
     * 获取任务名
     */

    public String getTaskName() {
        return taskName;
    }

    /**
     * 是否取消
     */

    public boolean isCancel() {
        return cancel;
    }

    /**
     * 运行
     */

    @Override
    public void run() {
        // OpsCancelException gets its own catch so that a cancelled task only logs and is not
        // reported as failed.
        try {
            LogUtil.d(TAG, "thread：" + Thread.currentThread().getName() + " jobName：" + taskName + " start");
            execute();
        } catch (OpsCancelException e) {
            LogUtil.i(TAG, "thread：" + Thread.currentThread().getName() + " jobName：" + taskName + " stop!");
        } catch (Throwable e) {
            LogUtil.e(TAG, "thread：" + Thread.currentThread().getName() + ", jobName：" + taskName + ", Throwable: " + e.getMessage(), e);
            // A failure is reported only when both content and callback exist. The exception
            // message becomes the result data.
            if (rmtCmdContent != null && callback != null) {
                RmtOpsStatusReport.failedStatus(rmtCmdContent, getOpsCommandErrorCode(), e.getMessage(), callback);
            }
        }
    }

    /**
     * 开始执行
     */
    public abstract void execute() throws OpsCancelException;

    /**
     * 设置系统日志路径
     */
    public void setSystemLogPath(String path) {
        systemLogPath = path;
    }
}
