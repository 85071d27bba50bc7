/*
 * Entry point for remote device operations. init stores the message subscriber, uploader, SQL
 * executor, restarter and a shared static Config, and a subscribe method then registers listeners
 * for operate and cancel messages. Each operate message is parsed, dropped if its id was seen
 * recently, matched against the local app id and passed to distributeCommand, which picks a
 * handler by operate type. The handlers queue an RmtTaskRunnable on RmtMsgTaskManager and report
 * progress through RmtOpsStatusReport. A cancel message cancels the queued task by its operate id.
 */
package com.ralrolia.device.devicemng.cmd;

import com.ralrolia.device.base.rpc.utils.CheckEmptyUtil;
import com.ralrolia.device.devicemng.cmd.action.RestartAppAction;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.device.devicemng.data.DiskCleanTypeEnum;
import com.ralrolia.device.devicemng.data.OperateTypeEnum;
import com.ralrolia.device.devicemng.data.OpsCancelException;
import com.ralrolia.device.devicemng.data.OpsCommandErrorCode;
import com.ralrolia.device.devicemng.data.RmtCancelCmdContent;
import com.ralrolia.device.devicemng.data.RmtCmdContent;
import com.ralrolia.device.devicemng.utils.CompressUtil;
import com.ralrolia.device.devicemng.utils.DateUtil;
import com.ralrolia.device.devicemng.utils.FileUtils;
import com.ralrolia.device.devicemng.utils.GsonUtil;
import com.ralrolia.device.devicemng.utils.JavaThreadUtil;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.device.devicemng.utils.RmtFileUtil;
import com.ralrolia.device.devicemng.utils.SimpleFormatUtil;
import com.ralrolia.device.devicemng.utils.StringUtils;
import com.ralrolia.device.devicemng.utils.ZipUtil;
import com.ralrolia.saas.pos.sync.IMsgSubscriber;
import com.ralrolia.saas.pos.sync.KMessage;
import com.ralrolia.saas.pos.sync.ReceiveMsgListener;
import com.ralrolia.saas.pos.sync.SyncClient;
import com.ralrolia.saas.pos.sync.client.JavaSyncClient;
import com.blankj.utilcode.util.FileIOUtils;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

public class RemoteCommandBiz {

    /**
     * Set at the end of the six-argument init. Together with isSubscribe it decides isWorking, and
     * neither flag is reset in this class.
     */
    private static volatile boolean isInit = false;

    /**
     * Set by either subscribe method after both of its listeners are registered.
     */
    private static volatile boolean isSubscribe = false;

    private static final int CACHE_MAX_ENTRIES = 10;

    /**
     * Access-ordered LinkedHashMap, as the third constructor argument is true, used as a set of
     * recently seen message ids. removeEldestEntry drops the least recently used id once an
     * eleventh is added, so at most 10 ids are remembered. A repeat that arrives after ten newer
     * ids is processed again. Operate and cancel listeners of both subscribe methods share this
     * one cache.
     */
    private static final Map<String, Boolean> msgCache = new LinkedHashMap<String, Boolean>(
        CACHE_MAX_ENTRIES + 1, .75F, true) {
        @Override
        public boolean removeEldestEntry(Map.Entry<String, Boolean> eldest) {
            return size() > CACHE_MAX_ENTRIES;
        }
    };


    /**
     * The message type and the two biz names below are the keys given to subscribeMessage. Operate
     * commands and cancel commands arrive on separate biz names.
     */
    public final static String MSG_TYPE = "ACTION";

    /**
     * Passed to LogUtil together with the true flag by this class and by the task and callback
     * classes.
     */
    public final static String BIZ_ACTION = "RemoteDevOps";

    public final static String BIZ_OPS_OPERATE_TYPE = "OPS_OPERATE";

    public final static String BIZ_OPS_CANCEL_OPERATE_TYPE = "OPS_CANCEL_OPERATE";

    private static final String TAG = "RemoteCommandBiz";

    private IMsgSubscriber msgSubscriber;

    private SqlExecutor sqlExecutor;

    /**
     * Package-private so the task and callback classes in this package can start and cancel
     * uploads through it.
     */
    OssUploader ossUploader;

    private ProcessRebooter androidProcessReboot;

    /**
     * Static and replaced on every init. The task and callback classes read paths and the matcher
     * from it directly, so init must have run before any command is handled.
     */
    public static Config config;

    private static final String PRE_DUMP = "dump";

    private static final String PRE_LOG = "log";

    private static final String PRE_DB = "db";

    private static final String LINE_SEPARATOR = "_";

    private static final String FILE_TYPE_ZIP = ".zip";

    private static final String SPLIT_IDENTIFIER = ",";

    private static final String FILE_TYPE_TLOG = ".tlog";

    private static final String FILE_TYPE_HPROF = ".hprof";

    /**
     * Day pattern that cleanLogFiles uses to recognise today's log files by name.
     */
    private static final String LOG_DATE_TIME_FORMAT = "yyyy-MM-dd";

    /**
     * Timestamp pattern used in zip and dump file names.
     */
    private static final String ZIP_DATE_TIME_FORMAT = "yyyy-MM-dd_HH-mm-ss";

    /**
     * The instance is created when InstanceHolder is first loaded and is the same object for every
     * caller.
     */
    public static RemoteCommandBiz getInstance() {
        return InstanceHolder.getInstance();
    }

    private RemoteCommandBiz() {
    }

    /**
     * Handles DISK_CLEAN. The clean types are normalised first, then one task is started for each
     * recognised type. A command listing several types starts several independent tasks, all
     * reporting on the same content and callback. Only when no type matches is the command
     * reported as COMMAND_NOT_SUPPORT.
     */
    private void dispatchDiskCleanCommand(RmtCmdContent rmtCmdContent, String logRootPath,
        RmtOpsCallback rmtOpsCallback) {

        // This must run before the checks. A single JSON-array string in cleanTypes would
        // otherwise match no type at all.
        reparseDiskCleanTypes(rmtCmdContent);

        boolean isTaskSupport = false;

        if (shouldDiskClean(rmtCmdContent, DiskCleanTypeEnum.KRY_LOG_CLEAN)) {
            cleanLog(rmtCmdContent, logRootPath, rmtOpsCallback);

            isTaskSupport = true;
        }

        if (shouldDiskClean(rmtCmdContent, DiskCleanTypeEnum.KRY_BACKUP_DB_CLEAN)) {
            cleanBackupDb(rmtCmdContent, rmtOpsCallback);
            isTaskSupport = true;
        }

        if (shouldDiskClean(rmtCmdContent, DiskCleanTypeEnum.KRY_LOG_CLEAN_FORCE)) {
            cleanLogWithForce(rmtCmdContent, logRootPath, rmtOpsCallback);
            isTaskSupport = true;
        }

        if (!isTaskSupport) {
            String msg = "不支持的磁盘清理指令，CleanTypes: " + rmtCmdContent.getCommand().getCleanTypes();
            // 上报指令
            RmtOpsStatusReport.failedStatus(rmtCmdContent, OpsCommandErrorCode.COMMAND_NOT_SUPPORT, msg,
                rmtOpsCallback);

            LogUtil.e(TAG, "distributeCommand not support the command, " + msg, true);
        }

    }

    /**
     * For .hprof the method returns dumpRoot + "dump_" + time + ".hprof", adding a separator only
     * when the root lacks one. For .zip it keeps the text that starts five characters after the
     * first "dump", so "/d/dump_X.hprof" becomes zipRoot + "/X.hprof.zip". Any other type logs an
     * error and returns "".
     */
    private String getDumpPath(String fileType, String absoluteDumpPath) {
        String dumpPath = config.dumpRootPath;
        String zipPath = config.zipRootPath;

        boolean isDumpPathEndWithSeparator = dumpPath.endsWith(File.separator);
        boolean isZipPathEndWithSeparator = zipPath.endsWith(File.separator);

        if (FILE_TYPE_HPROF.equals(fileType)) {
            String currentDateTime = SimpleFormatUtil.format(ZIP_DATE_TIME_FORMAT, System.currentTimeMillis());

            return dumpPath + (isDumpPathEndWithSeparator ? "" : File.separator) + PRE_DUMP + LINE_SEPARATOR
                + currentDateTime + FILE_TYPE_HPROF;
        } else if (FILE_TYPE_ZIP.equals(fileType)) {
            int infoIndex = absoluteDumpPath.indexOf(PRE_DUMP);

            String fileName = absoluteDumpPath.substring(infoIndex + 5) + FILE_TYPE_ZIP;

            return zipPath + (isZipPathEndWithSeparator ? "" : File.separator) + fileName;
        } else {
            LogUtil.e(TAG, "file type错误");
        }

        return "";
    }

    public IMsgSubscriber getMsgSubscriber() {
        return msgSubscriber;
    }

    public OssUploader getOssUploader() {
        return ossUploader;
    }

    public SqlExecutor getSqlExecutor() {
        return sqlExecutor;
    }

    /**
     * Convenience init. If the shared SyncClient is not yet initialised, it is set up with a Java
     * client for appId. SyncClient itself then serves as the message subscriber for the
     * four-argument init.
     */
    public void init(String appId, OssUploader ossUploader, SqlExecutor sqlExecutor,
        Config config) {

        boolean isSyncInit = SyncClient.getInstance().isInit();
        LogUtil.i(TAG, "init clientId: " + appId + ", isSyncInit: " + isSyncInit);

        CheckEmptyUtil.checkNotNull(appId, "clientId can not be null!");

        if (!isSyncInit) {
            SyncClient.getInstance().initClient(new JavaSyncClient(appId));
        }

        init(SyncClient.getInstance(), ossUploader, sqlExecutor, config);
    }

    /**
     * True only after the six-argument init has finished and a subscribe method has registered its
     * listeners.
     */
    public boolean isWorking() {
        return isInit && isSubscribe;
    }

    public void setAndroidProcessReboot(ProcessRebooter androidProcessReboot) {
        this.androidProcessReboot = androidProcessReboot;
    }

    /**
     * Registers the single-app listeners. Commands whose appId equals localAppId are dispatched
     * with an empty log root, so log operations search every configured root. init must be called
     * first. Each listener catches every Throwable, so a bad message is only logged and never
     * reaches the subscriber.
     */
    public void subscribeBizCommand(String localAppId, RmtOpsCallback callback) {
        LogUtil.i(TAG, "subscribeBizCommand, appId: " + localAppId + ", RmtOpsCallback: " + callback, true, BIZ_ACTION);
        CheckEmptyUtil.checkNotNull(msgSubscriber, "init function must call first！");

        msgSubscriber.subscribeMessage(MSG_TYPE, BIZ_OPS_CANCEL_OPERATE_TYPE, new ReceiveMsgListener() {
            @Override
            public void onReceivedMessage(String type, String biz, String message) {
                LogUtil.i(TAG, "subscribeBizCommand-opsCancelOperateMessage, appId: " + localAppId + ", type: " + type + ", biz: " + biz + ", originMessage: " + message);
                try {
                    processOpsCancelOperateMessage(localAppId, message);
                } catch (Throwable e) {
                    LogUtil.e(TAG, "subscribeBizCommand-processOpsCancelOperateMessage, appId: " + localAppId + ", Throwable: " + e.getMessage(), true, BIZ_ACTION);
                    e.printStackTrace();
                }
            }
        });

        msgSubscriber.subscribeMessage(MSG_TYPE, BIZ_OPS_OPERATE_TYPE, new ReceiveMsgListener() {

            @Override
            public void onReceivedMessage(String type, String biz, String message) {
                LogUtil.i(TAG, "subscribeBizCommand-opsOperateMessage, appId: " + localAppId + ", type: " + type + ", biz: " + biz + ", originMessage: " + message);
                try {
                    processOpsOperateMessage(localAppId, message, callback);
                } catch (Throwable e) {
                    LogUtil.e(TAG, "subscribeBizCommand-processOpsOperateMessage, appId: " + localAppId + ", Throwable: " + e.getMessage(), true, BIZ_ACTION);
                    e.printStackTrace();
                }
            }
        });

        // Set only after both subscriptions, so isWorking stays false if either subscribeMessage
        // call throws.
        isSubscribe = true;
    }

    /**
     * Parses the outer KMessage, drops it if its id is cached, then parses its content as a cancel
     * command and cancels the task registered under its operate id. The id is cached before the
     * content is parsed, so a message whose content cannot be read still counts as seen. Cancels
     * are not matched against localAppId.
     */
    private void processOpsCancelOperateMessage(String localAppId, String message) {
        KMessage kMessage = GsonUtil.jsonToObject(message, KMessage.class);

        if (kMessage == null) {
            LogUtil.e(TAG, "processOpsCancelOperateMessage, appId: " + localAppId + ", KMessage is null", true);
            return;
        }

        if (msgCache.containsKey(kMessage.getId())) {
            LogUtil.e(TAG, "processOpsCancelOperateMessage, appId: " + localAppId + ", repeat KMessage", true);
            return;
        }

        msgCache.put(kMessage.getId(), true);

        RmtCancelCmdContent rmtCancelCmdContent = GsonUtil.jsonToObject(
            kMessage.getContent(), RmtCancelCmdContent.class);

        if (rmtCancelCmdContent == null) {
            LogUtil.e(TAG, "processOpsCancelOperateMessage【取消指令内容未来】, appId: " + localAppId + ", RmtCancelCmdContent is null", true);
            return;
        }

        // Batch cancels, where hasSubOperate is true, are only logged. No status is reported for
        // them.
        if (rmtCancelCmdContent.getHasSubOperate() != null && rmtCancelCmdContent.getHasSubOperate()) {
            String msg = "appId: " + localAppId + ", 不支持批量操作指令";
            LogUtil.e(TAG, "processOpsCancelOperateMessage, " + msg, true);
            return;
        }

        LogUtil.i(TAG, "processOpsCancelOperateMessage cancel onReceivedMessage: " + rmtCancelCmdContent, true);
        RmtMsgTaskManager.getInstance().cancelTask(rmtCancelCmdContent.getOperateId());
    }

    /**
     * Uses the same parse-and-dedupe steps as the cancel path. It then rejects batch commands and
     * dispatches only commands addressed to localAppId. Commands for another app id are logged and
     * dropped without any status report.
     */
    private void processOpsOperateMessage(String localAppId, String message, RmtOpsCallback callback) {
        KMessage kMessage = GsonUtil.jsonToObject(message, KMessage.class);
        if (kMessage == null) {
            LogUtil.e(TAG, "processOpsOperateMessage, appId: " + localAppId + ", KMessage 消息解析为空", true);
            return;
        }

        if (msgCache.containsKey(kMessage.getId())) {
            LogUtil.e(TAG, "processOpsOperateMessage, appId: " + localAppId + ", repeat KMessage", true);
            return;
        }

        msgCache.put(kMessage.getId(), true);

        RmtCmdContent rmtCmdContent = GsonUtil.jsonToObject(kMessage.getContent(), RmtCmdContent.class);
        if (rmtCmdContent == null) {
            LogUtil.e(TAG, "processOpsOperateMessage, appId: " + localAppId + ", RmtCancelCmdContent is null", true);
            return;
        }

        // Unlike the cancel path, a batch operate command is reported back as TASK_EXECUTOR_FAIL.
        if (rmtCmdContent.getHasSubOperate() != null && rmtCmdContent.getHasSubOperate()) {
            String msg = "appId: " + localAppId + ", 不支持批量操作指令";
            LogUtil.e(TAG, "processOpsOperateMessage " + msg, true);

            // 上报指令失败状态
            RmtOpsStatusReport.failedStatus(rmtCmdContent, OpsCommandErrorCode.TASK_EXECUTOR_FAIL,
                msg, callback);
            return;
        }

        // The app id comparison is exact and case-sensitive.
        if (localAppId.equals(rmtCmdContent.getAppId())) {
            distributeCommand(rmtCmdContent, "", callback);
        } else {
            String msg = "【appId 不符合】localAppId: " + localAppId + ", "
                + "remoteAppId: " + rmtCmdContent.getAppId();
            LogUtil.e(TAG, "processOpsOperateMessage " + msg, true);
        }
    }

    /**
     * Handles a cleanTypes list whose single entry is itself a JSON array string. For example, one
     * entry ["A","B"] becomes the two entries A and B. Lists of any other size are left alone. A
     * single entry that does not parse to a non-empty list keeps the original list, and parse
     * errors are logged, not thrown.
     */
    private void reparseDiskCleanTypes(RmtCmdContent rmtCmdContent) {

        try {
            List<String> cleanTypes = rmtCmdContent.getCommand().getCleanTypes();

            if (null == cleanTypes || cleanTypes.size() != 1) {
                return;
            }

            String firstCleanType = cleanTypes.get(0);
            LogUtil.i(TAG, "dispatchDiskCleanCommand, firstCleanType: " + firstCleanType);

            List<String> newCleanTypes = GsonUtil.jsonToObject(firstCleanType,
                new TypeToken<List<String>>() {
                }.getType());

            if (null != newCleanTypes && !newCleanTypes.isEmpty()) {
                rmtCmdContent.getCommand().setCleanTypes(newCleanTypes);
            }

            LogUtil.i(TAG, "dispatchDiskCleanCommand, newCleanTypes: " + newCleanTypes);
        } catch (Throwable e) {
            LogUtil.e(TAG, "dispatchDiskCleanCommand, Throwable: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Queues a task that reports executing and honours a cancel. It then hands the content and
     * callback to RestartAppAction, together with the rebooter set by init or
     * setAndroidProcessReboot.
     */
    private void restartApplication(final RmtCmdContent rmtCmdContent, final RmtOpsCallback rmtOpsCallback) {
        RmtTaskRunnable rmtTaskRunnable = new RmtTaskRunnable(rmtCmdContent, rmtOpsCallback) {
            @Override
            public void execute() throws OpsCancelException {
                LogUtil.i(TAG, "restartApplication, RmtCmdContentAppId: " + rmtCmdContent.getAppId());

                // 上报执行中状态
                RmtOpsStatusReport.executeStatus(rmtCmdContent, rmtOpsCallback);

                if (this.isCancel()) {
                    throw new OpsCancelException();
                }

                RestartAppAction restartAppAction = new RestartAppAction(rmtCmdContent, rmtOpsCallback);

                restartAppAction.setAndroidProcessRebooter(androidProcessReboot);

                restartAppAction.restartApplication();

            }
        };

        RmtMsgTaskManager.getInstance().executeTask(rmtTaskRunnable);
    }

    /**
     * Looks for an exact, case-sensitive match between any entry and the enum's code. A null or
     * empty list gives false. Example: cleanTypes [X, Y] with a type whose code is Y returns true
     * on the second entry.
     */
    public static boolean shouldDiskClean(RmtCmdContent rmtCmdContent, DiskCleanTypeEnum typeEnum) {
        List<String> cleanTypes = rmtCmdContent.getCommand().getCleanTypes();

        if (CheckEmptyUtil.isNotEmpty(cleanTypes)) {
            for (String cleanType : cleanTypes) {
                LogUtil.i(TAG, "shouldDiskClean, cleanType: " + cleanType + "，DiskCleanTypeEnum：" + typeEnum.getCode());
                if (cleanType.equals(typeEnum.getCode())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Queues a task that deletes backup database files. With no dbName, every file listed in each
     * backup root is deleted. Otherwise dbName is split on commas, and only files whose name
     * equals one of the parts exactly are deleted. A failure to delete any file is reported as
     * CLEAN_DB_FILE_DELETE_FAIL with the count of failures, and otherwise the command succeeds.
     */
    public void cleanBackupDb(RmtCmdContent rmtCmdContent, RmtOpsCallback rmtOpsCallback) {
        RmtTaskRunnable rmtTaskRunnable = new RmtTaskRunnable(rmtCmdContent, rmtOpsCallback) {
            @Override
            public void execute() throws OpsCancelException {
                if (this.isCancel()) {
                    throw new OpsCancelException();
                }

                // Checked before the executing status, so this failure is reported without an
                // executing report before it.
                if (config.backupDbRootPaths.isEmpty()) {
                    RmtOpsStatusReport.failedStatus(rmtCmdContent, OpsCommandErrorCode.COMMAND_NOT_SUPPORT,
                        "backupDbRootPaths is empty！", rmtOpsCallback);
                    return;
                }

                // 上报执行中状态
                RmtOpsStatusReport.executeStatus(rmtCmdContent, rmtOpsCallback);

                List<File> backupDbFileList = new ArrayList<>();

                // 若 cleanBackupDb 含 DbName，则仅删除指定的备份文件，否则删除所有的备份文件
                boolean dbNameIsEmpty = StringUtils.isEmpty(rmtCmdContent.getCommand().getDbName());
                if (dbNameIsEmpty) {
                    for (String prefix : config.backupDbRootPaths) {
                        backupDbFileList.addAll(FileUtils.listFilesInDir(prefix));
                    }
                } else {
                    // With limit -1 the split keeps empty parts. For example, "a.db,b.db" gives
                    // two names, and each must equal a file name exactly, extension included.
                    String[] dbNames = rmtCmdContent.getCommand().getDbName().split(",", -1);

                    for (String prefix : config.backupDbRootPaths) {
                        List<File> fileList = FileUtils.listFilesInDir(prefix, true);
                        if (CheckEmptyUtil.isNotEmpty(fileList)) {
                            for (File file : fileList) {
                                for (String dbName : dbNames) {
                                    if (file.getName().equals(dbName)) {
                                        backupDbFileList.add(file);
                                    }
                                }
                            }
                        }
                    }
                }

                // No matching file at all is reported as CLEAN_DB_FILE_NOT_FOUNT rather than as
                // success.
                if (backupDbFileList.isEmpty()) {
                    RmtOpsStatusReport.failedStatus(rmtCmdContent,
                        OpsCommandErrorCode.CLEAN_DB_FILE_NOT_FOUNT,
                        "", rmtOpsCallback);
                    return;
                }

                // Deletion continues past failures, so every listed file is tried and this counts
                // the ones that failed.
                int cleanDbFileFailedCount = 0;

                for (File file : backupDbFileList) {
                    String originFilePath = file.getName();
                    boolean isSuccess = FileUtils.delete(file);

                    if (!isSuccess) {
                        cleanDbFileFailedCount++;
                    }

                    LogUtil.i(TAG, "cleanBackupDb delete file: " + originFilePath + " success: " + isSuccess);
                }

                if (cleanDbFileFailedCount > 0) {
                    LogUtil.i(TAG, "cleanBackupDb deleteFailFileCount: " + cleanDbFileFailedCount, true, BIZ_ACTION);

                    RmtOpsStatusReport.failedStatus(rmtCmdContent, OpsCommandErrorCode.CLEAN_DB_FILE_DELETE_FAIL,
                        cleanDbFileFailedCount + " file delete fail!", rmtOpsCallback);
                } else {
                    LogUtil.i(TAG, "cleanBackupDb execute successfully!");

                    // 操作成功：上报任务成功状态
                    RmtOpsStatusReport.successStatus(rmtCmdContent, null, rmtOpsCallback);
                }
            }
        };

        RmtMsgTaskManager.getInstance().executeTask(rmtTaskRunnable);
    }

    /**
     * Queues a CleanLogTask, which uploads the past year's logs first and cleans only after that
     * upload succeeds. The content and callback are passed twice to fill both the base runnable
     * and the task's own fields.
     */
    public void cleanLog(RmtCmdContent rmtCmdContent, String logRootPath,
        RmtOpsCallback rmtOpsCallback) {

        RmtTaskRunnable cleanLogTaskRunnable = new CleanLogTask(this, rmtCmdContent, rmtOpsCallback,
            rmtCmdContent, rmtOpsCallback, logRootPath);

        RmtMsgTaskManager.getInstance().executeTask(cleanLogTaskRunnable);
    }

    /**
     * Deletes or empties the given log files and reports through the callback. A file whose name
     * contains a digit but not today's date in yyyy-MM-dd is deleted, and every other file from
     * the list is truncated to empty. Example, with today's string T: "app_T.log" is emptied,
     * "app_1.log" is deleted and "app.log" is emptied. Both failure callbacks can fire in one
     * call, and onSuccess fires only when neither did.
     */
    public void cleanLogFiles(List<String> logFilePathList, LogCleanResultCallback logCleanResultCallback) {
        LogUtil.i(TAG, "cleanLogFiles, logFilePathList: " + logFilePathList);
        if (CheckEmptyUtil.isEmpty(logFilePathList)) {
            LogUtil.e(TAG, "cleanLogFiles logFilePathList is null or empty!", true, BIZ_ACTION);
            // 仅清理当前天以外的文件，若无需清理的文件，默认清空成功
            logCleanResultCallback.onSuccess();
            return;
        }

        List<File> deleteFileList = new ArrayList<>();
        List<File> writeEmptyFileList = new ArrayList<>();

        // Today's date string is formatted once here, so every file in this call is compared
        // against the same day.
        String format = SimpleFormatUtil.format(LOG_DATE_TIME_FORMAT, new Date());
        for (String absolutePath : logFilePathList) {
            File currentFile = FileUtils.getFileByPath(absolutePath);
            if (currentFile != null) {
                writeEmptyFileList.add(currentFile);
            }
        }

        for (String absolutePath : logFilePathList) {
            File currentFile = FileUtils.getFileByPath(absolutePath);
            // 包含数字且不是当天的文件删除
            if (currentFile != null
                && currentFile.getName().matches(".*[0-9].*")
                && !currentFile.getName().contains(format)) {
                deleteFileList.add(currentFile);
            }
        }
        // removeAll relies on File.equals, which compares paths. What remains is the list of files
        // that are kept but emptied.
        writeEmptyFileList.removeAll(deleteFileList);

        int deleteFailFileCount = 0;
        int cleanFailFileCount = 0;

        for (File file : deleteFileList) {
            String originFilePath = file.getName();
            long originFileLength = file.length();
            boolean isSuccess = FileUtils.delete(file);
            if (!isSuccess) {
                deleteFailFileCount++;
            }
            LogUtil.i(TAG, "cleanLogFiles delete file: " + originFilePath + ", length: " + originFileLength + ", success: " + isSuccess);
        }

        for (File file : writeEmptyFileList) {
            String originFilePath = file.getName();
            // Writing an empty string truncates the file in place instead of removing it.
            boolean writeOK = FileIOUtils.writeFileFromString(file, "");
            if (!writeOK) {
                cleanFailFileCount++;
            }
            LogUtil.i(TAG, "cleanLogFiles clean content file: " + originFilePath + ", success: " + writeOK);
        }

        // The delete failure is reported before the empty failure. A caller such as
        // processCleanLog therefore sends two failure reports when both kinds happen.
        if (deleteFailFileCount > 0) {
            LogUtil.i(TAG, "cleanLogFiles deleteFailFileCount: " + deleteFailFileCount, true, BIZ_ACTION);
            logCleanResultCallback.onDeleteFail(deleteFailFileCount);
        }

        if (cleanFailFileCount > 0) {
            LogUtil.i(TAG, "cleanLogFiles cleanFailFileCount: " + cleanFailFileCount, true, BIZ_ACTION);
            logCleanResultCallback.onCleanFail(cleanFailFileCount);
        }

        if (deleteFailFileCount == 0 && cleanFailFileCount == 0) {
            logCleanResultCallback.onSuccess();
        }
    }

    /**
     * Queues a task that cleans logs from one year ago up to today without uploading them first.
     * It reports executing, checks for a cancel, and leaves the result report to processCleanLog.
     */
    public void cleanLogWithForce(final RmtCmdContent rmtCmdContent, final String logRootPath,
        final RmtOpsCallback rmtOpsCallback) {
        RmtTaskRunnable rmtTaskRunnable = new RmtTaskRunnable(rmtCmdContent, rmtOpsCallback) {

            @Override
            public void execute() throws OpsCancelException {
                LogUtil.i(TAG, "cleanLogWithForce, RmtCmdContent: " + rmtCmdContent.getAppId());

                // 上报执行中状态
                RmtOpsStatusReport.executeStatus(rmtCmdContent, rmtOpsCallback);

                if (this.isCancel()) {
                    throw new OpsCancelException();
                }

                Calendar yearEarlyCalendar = Calendar.getInstance();
                yearEarlyCalendar.add(Calendar.YEAR, -1);

                // The result string is empty because no upload took place, so there is no path to
                // report if cleaning throws.
                processCleanLog("", yearEarlyCalendar, logRootPath, rmtCmdContent, rmtOpsCallback);
            }
        };

        RmtMsgTaskManager.getInstance().executeTask(rmtTaskRunnable);
    }

    // 清理从 calendar 当天起至今天的日志文件，并上报清理结果
    final void processCleanLog(String result, Calendar calendar, String logRootPath,
        final RmtCmdContent rmtCmdContent, final RmtOpsCallback rmtOpsCallback) {
        LogUtil.i(TAG, "processCleanLog, logRootPath: " + logRootPath + ", result: " + result);
        try {
            // The calendar's time and the current time go through DateUtil's day conversions
            // before the file lookup. Any throwable from listing or cleaning, including one thrown
            // inside these callbacks, is caught below and reported as CLEAN_LOG_FILE_FAIL, with
            // the result string as the message.
            cleanLogFiles(getLogFilePathList(logRootPath, DateUtil.getEarliestTimeOfDate(calendar.getTime().getTime()),
                DateUtil.getLatestTimeOfDate(System.currentTimeMillis())), new LogCleanResultCallback() {
                @Override
                public void onCleanFail(int cleanFailFileCount) {
                    LogUtil.i(TAG, "processCleanLog-onCleanFail, count: " + cleanFailFileCount);
                    RmtOpsStatusReport.failedStatus(rmtCmdContent, OpsCommandErrorCode.CLEAN_LOG_FILE_CLEAN_FAIL,
                        cleanFailFileCount + " file clean fail!", rmtOpsCallback);
                }

                @Override
                public void onDeleteFail(int deleteFailFileCount) {
                    LogUtil.i(TAG, "processCleanLog-onDeleteFail, count: " + deleteFailFileCount);
                    RmtOpsStatusReport.failedStatus(rmtCmdContent, OpsCommandErrorCode.CLEAN_LOG_FILE_DELETE_FAIL,
                        deleteFailFileCount + " file delete fail!", rmtOpsCallback);
                }

                @Override
                public void onSuccess() {
                    LogUtil.i(TAG, "processCleanLog-onSuccess");
                    RmtOpsStatusReport.successStatus(rmtCmdContent, null, rmtOpsCallback);
                }
            });
        } catch (Throwable e) {
            LogUtil.e(TAG, "cleanLog onOperateComplete operate success, Throwable: " + e.getMessage(), true, BIZ_ACTION);
            RmtOpsStatusReport.failedStatus(rmtCmdContent, OpsCommandErrorCode.CLEAN_LOG_FILE_FAIL, result,
                rmtOpsCallback);
        }
    }

    /**
     * Notifies the callback that the message arrived, then routes the command by its
     * OperateTypeEnum code. Only log pull and disk clean use logRootPath. An unknown type is only
     * logged, and no status is reported for it.
     */
    public void distributeCommand(RmtCmdContent rmtCmdContent, String logRootPath,
        RmtOpsCallback rmtOpsCallback) {
        String appId = rmtCmdContent.getAppId();

        LogUtil.i(TAG, "distributeCommand appId: " + appId + ", type: " + rmtCmdContent.getType() + ", logRootPath: " + logRootPath, true, BIZ_ACTION);

        if (rmtOpsCallback != null) {
            rmtOpsCallback.onReceivedMessage(rmtCmdContent);
        }

        OperateTypeEnum typeEnum = OperateTypeEnum.getByCode(rmtCmdContent.getType());

        switch (typeEnum) {
            case LOG_PULL:
                uploadLog(rmtCmdContent, logRootPath, rmtOpsCallback);
                break;
            case DB_PULL:
                uploadDb(rmtCmdContent, rmtOpsCallback);
                break;
            case JVM_DUMP_PULL:
                uploadDump(rmtCmdContent, rmtOpsCallback);
                break;
            case SQL_MODIFY:
                executeSqlModify(rmtCmdContent, rmtOpsCallback);
                break;
            case SQL_QUERY:
                executeSqlQuery(rmtCmdContent, rmtOpsCallback);
                break;
            case DISK_CLEAN:
                dispatchDiskCleanCommand(rmtCmdContent, logRootPath, rmtOpsCallback);
                break;
            case APP_RESTART:
                restartApplication(rmtCmdContent, rmtOpsCallback);
                break;
            default:
                String msg = "不支持的指令，appId: " + appId + ", content.type: " + rmtCmdContent.getType();
                LogUtil.e(TAG, "distributeCommand not support the command, " + msg, true);
                break;
        }
    }

    /**
     * Queues a task that runs a modifying SQL statement through the SqlExecutor from init. A
     * missing executor is reported as SQL_EXECUTOR_NOT_INIT before any executing status. The
     * result only decides between success and failure and carries no payload.
     */
    public void executeSqlModify(RmtCmdContent rmtCmdContent, RmtOpsCallback rmtOpsCallback) {

        RmtTaskRunnable rmtTaskRunnable = new RmtTaskRunnable(rmtCmdContent, rmtOpsCallback) {
            @Override
            public void execute() throws OpsCancelException {
                if (sqlExecutor == null) {
                    LogUtil.w(TAG, "executeSqlModify sqlExecutor is null!", true, BIZ_ACTION);
                    RmtOpsStatusReport.failedStatus(rmtCmdContent,
                        OpsCommandErrorCode.SQL_EXECUTOR_NOT_INIT, null, rmtOpsCallback);
                    return;
                }

                String dbName = rmtCmdContent.getCommand().getDbName();
                String sqlCmd = rmtCmdContent.getCommand().getSqlCommand();

                LogUtil.i(TAG, String.format("executeSqlModify dbName=%s, sqlCommand=%s", dbName, sqlCmd), true, BIZ_ACTION);

                // 上报执行中状态
                RmtOpsStatusReport.executeStatus(rmtCmdContent, rmtOpsCallback);

                // The cancel check comes after the executing report but before the statement runs.
                // Once the statement starts, a cancel no longer stops it here.
                if (this.isCancel()) {
                    throw new OpsCancelException();
                }

                SqlExecutor.SqlExecuteResult sqlExecuteResult = sqlExecutor.executeModify(dbName, sqlCmd);

                LogUtil.i(TAG, "executeSqlModify result = " + sqlExecuteResult);

                if (sqlExecuteResult.isSuccess) {
                    // 操作成功：上报任务成功状态
                    RmtOpsStatusReport.successStatus(rmtCmdContent, null,
                        rmtOpsCallback);
                } else {
                    // 操作失败：上报任务失败状态
                    RmtOpsStatusReport.failedStatus(rmtCmdContent, OpsCommandErrorCode.SQL_MODIFY_EXECUTE_FAIL,
                        null, rmtOpsCallback);
                }
            }
        };

        RmtMsgTaskManager.getInstance().executeTask(rmtTaskRunnable);
    }

    /**
     * Follows the same flow as executeSqlModify, except that the executor check comes after
     * logging and a successful report carries the query's JSON result.
     */
    public void executeSqlQuery(RmtCmdContent rmtCmdContent, RmtOpsCallback rmtOpsCallback) {

        RmtTaskRunnable rmtTaskRunnable = new RmtTaskRunnable(rmtCmdContent, rmtOpsCallback) {
            @Override
            public void execute() throws OpsCancelException {

                String dbName = rmtCmdContent.getCommand().getDbName();
                String sqlCmd = rmtCmdContent.getCommand().getSqlCommand();

                LogUtil.i(TAG, String.format("executeSqlQuery dbName=%s, sqlCommand=%s", dbName, sqlCmd), true, BIZ_ACTION);

                if (sqlExecutor == null) {
                    LogUtil.w(TAG, "executeSqlQuery sqlExecutor is null!", true, BIZ_ACTION);

                    RmtOpsStatusReport.failedStatus(rmtCmdContent,
                        OpsCommandErrorCode.SQL_EXECUTOR_NOT_INIT, null, rmtOpsCallback);
                    return;
                }

                // 上报执行中状态
                RmtOpsStatusReport.executeStatus(rmtCmdContent, rmtOpsCallback);

                if (this.isCancel()) {
                    throw new OpsCancelException();
                }

                SqlExecutor.SqlExecuteResult sqlExecuteResult = sqlExecutor.executeQuery(dbName, sqlCmd);

                LogUtil.i(TAG, "executeSqlQuery result = " + sqlExecuteResult);

                if (sqlExecuteResult.isSuccess) {
                    // 操作成功：上报任务成功状态及查询结果
                    RmtOpsStatusReport.successStatus(rmtCmdContent, sqlExecuteResult.jsonResult,
                        rmtOpsCallback);
                } else {
                    // 操作失败：上报任务失败状态
                    RmtOpsStatusReport.failedStatus(rmtCmdContent, OpsCommandErrorCode.SQL_MODIFY_EXECUTE_FAIL,
                        null, rmtOpsCallback);
                }
            }
        };

        RmtMsgTaskManager.getInstance().executeTask(rmtTaskRunnable);
    }

    /**
     * Collects log file paths for the given time range. An empty logRootPath means every
     * configured root, otherwise only the given root is used. The lookup goes through
     * config.fileMatcher when one is set, and otherwise through RmtFileUtil.getFileList for each
     * root. The numbered log lines show which of the four branches ran.
     */
    public List<String> getLogFilePathList(String logRootPath, long beginDate, long endDate) {
        List<String> logFilePathList = new ArrayList<>();
        if (StringUtils.isEmpty(logRootPath)) {
            if (config.fileMatcher != null) {
                LogUtil.i(TAG, "getLogFilePathList 1", true, BIZ_ACTION);
                logFilePathList.addAll(
                    config.fileMatcher.onMatch(config.logRootPaths, beginDate, endDate));
            } else {
                LogUtil.i(TAG, "getLogFilePathList 2", true, BIZ_ACTION);
                for (String str : config.logRootPaths) {
                    logFilePathList.addAll(RmtFileUtil.getFileList(str, beginDate, endDate));
                }
            }
        } else {
            if (config.fileMatcher != null) {
                LogUtil.i(TAG, "getLogFilePathList 3", true, BIZ_ACTION);
                logFilePathList.addAll(
                    config.fileMatcher.onMatch(Collections.singletonList(logRootPath), beginDate, endDate));
            } else {
                LogUtil.i(TAG, "getLogFilePathList 4", true, BIZ_ACTION);
                logFilePathList.addAll(RmtFileUtil.getFileList(logRootPath, beginDate, endDate));
            }
        }
        return logFilePathList;
    }

    /**
     * Builds a timestamped zip path in the zip root: log_<time>.zip for LOG_PULL, and <dbName or
     * "db">_<time>.zip for DB_PULL. Any other type code logs an error and returns "". A separator
     * is added only when the root lacks one, so with "/" as separator a root of "/z" gives
     * "/z/log_<time>.zip".
     */
    public String getLogOrDbPath(String cmdType, String dbName) {
        String zipPath = config.zipRootPath;
        boolean isZipPathEndWithSeparator = zipPath.endsWith(File.separator);

        if (OperateTypeEnum.LOG_PULL.getCode().equals(cmdType)) {
            String currentDateTime = SimpleFormatUtil.format(ZIP_DATE_TIME_FORMAT, System.currentTimeMillis());
            return zipPath
                + (isZipPathEndWithSeparator ? "" : File.separator) + PRE_LOG + LINE_SEPARATOR + currentDateTime
                + FILE_TYPE_ZIP;
        } else if (OperateTypeEnum.DB_PULL.getCode().equals(cmdType)) {
            String currentDateTime = SimpleFormatUtil.format(ZIP_DATE_TIME_FORMAT, System.currentTimeMillis());
            return zipPath + (isZipPathEndWithSeparator ? "" : File.separator)
                + (StringUtils.isEmpty(dbName) ? PRE_DB : dbName) + LINE_SEPARATOR + currentDateTime + FILE_TYPE_ZIP;
        } else {
            LogUtil.e(TAG, "cmd type错误");
        }
        return "";
    }

    /**
     * Delegates with no DbExecutor.
     */
    public void init(IMsgSubscriber msgSubscriber,
        OssUploader ossUploader,
        SqlExecutor sqlExecutor,
        Config config) {
        init(msgSubscriber, ossUploader, sqlExecutor, null, config);
    }

    /**
     * Delegates to the six-argument init with no rebooter, so restart commands then depend on
     * setAndroidProcessReboot.
     */
    public void init(IMsgSubscriber msgSubscriber,
        OssUploader ossUploader,
        SqlExecutor sqlExecutor,
        DbExecutor dbExecutor,
        Config config) {
        init(msgSubscriber, ossUploader, sqlExecutor, null, null, config);
    }

    /**
     * Stores all collaborators and the static config, and then checks the required ones. After
     * that it merges the deprecated single paths into the lists and creates the dump and zip
     * directories. Finally it marks the biz as initialised and deletes leftover zips from the zip
     * root on a worker thread.
     */
    public void init(IMsgSubscriber msgSubscriber,
        OssUploader ossUploader,
        SqlExecutor sqlExecutor,
        DbExecutor dbExecutor,
        ProcessRebooter androidProcessReboot,
        Config config) {

        LogUtil.i(TAG, "init, Config: " + config + ", msgSubscriber: " + msgSubscriber + ", ossUploader: " + ossUploader + ", sqlExecutor: " + sqlExecutor);

        this.msgSubscriber = msgSubscriber;
        this.ossUploader = ossUploader;
        this.sqlExecutor = sqlExecutor;
        this.androidProcessReboot = androidProcessReboot;
        RemoteCommandBiz.config = config;

        CheckEmptyUtil.checkNotNull(msgSubscriber, "msgSubscriber can not be null!");
        CheckEmptyUtil.checkNotNull(ossUploader, "ossUploader can not be null!");
        CheckEmptyUtil.checkNotNull(config, "config can not be null!");
        CheckEmptyUtil.checkNotNull(config.zipRootPath, "zipRootPath can not be null!");
        CheckEmptyUtil.checkNotNull(config.dumpRootPath, "dumpRootPath can not be null!");

        //过渡使用
        if (CheckEmptyUtil.isNotEmpty(config.logRootPath)) {
            // The deprecated single root is added only if absent, so repeated init calls with the
            // same config do not add it twice.
            if (!config.logRootPaths.contains(config.logRootPath)) {
                config.logRootPaths.add(config.logRootPath);
            }
        }

        //过渡使用
        if (CheckEmptyUtil.isNotEmpty(config.dbRootPath)) {
            if (!config.dbRootPaths.contains(config.dbRootPath)) {
                config.dbRootPaths.add(config.dbRootPath);
            }
        }

        // Both directories must exist before dump and zip files are written into them by the task
        // classes.
        RmtFileUtil.mkdirs(config.dumpRootPath, config.zipRootPath);

        isInit = true;

        //清除之前没有发送出去的zip
        JavaThreadUtil.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                RmtFileUtil.deleteZipFile(RemoteCommandBiz.config.zipRootPath);
            }
        });
    }

    /**
     * On a worker thread, this zips and uploads files from sourceDir. With both a begin and an end
     * time, it zips the files matching that range, through the matcher when one is set. Without
     * both times, it zips only the named file. An empty source directory or a named file that does
     * not exist stops the work with only a log line, and no status is reported.
     */
    @Deprecated
    public void zipFileAndUpload(final RmtCmdContent rmtCmdContent,
        final String sourceDir,
        final String fileName,
        final String zippedFilePath,
        final RmtOpsCallback rmtOpsCallback) {

        JavaThreadUtil.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                if (CheckEmptyUtil.isEmpty(new File(sourceDir).listFiles())) {
                    LogUtil.e(TAG, "zipFileAndUpload, 源文件目录为空");
                    return;
                }

                if (CheckEmptyUtil.isNotEmpty(fileName)) {
                    String filePath = sourceDir.endsWith(File.separator) ? (sourceDir + fileName)
                        : (sourceDir + File.separator + fileName);
                    File file = new File(filePath);

                    if (!file.exists()) {
                        LogUtil.e(TAG, "zipFileAndUpload, 指定文件不存在, fileName: " + fileName);
                        return;
                    }
                }

                RmtCmdContent.Command command = rmtCmdContent.getCommand();

                if (CheckEmptyUtil.isNotEmpty(command.getBeginTime()) && CheckEmptyUtil.isNotEmpty(
                    command.getEndTime())) {
                    // Both times are parsed as epoch milliseconds, and a non-numeric value throws
                    // inside the worker runnable.
                    long beginDate = Long.parseLong(command.getBeginTime());
                    long endDate = Long.parseLong(command.getEndTime());

                    LogUtil.i(TAG, "日期范围: beginDate = " + SimpleFormatUtil.format("yyyy-MM-dd", beginDate) + ",endDate = " + SimpleFormatUtil.format("yyyy-MM-dd", endDate));

                    long begin = DateUtil.getEarliestTimeOfDate(beginDate);
                    long end = DateUtil.getLatestTimeOfDate(endDate);
                    List<String> fileNames = config.fileMatcher != null ? config.fileMatcher.onMatch(
                        Collections.singletonList(sourceDir), begin, end)
                        : RmtFileUtil.getFileList(sourceDir, begin, end);
                    CompressUtil.zipFiles(new File(sourceDir), new File(zippedFilePath), fileNames);

                    // The matcher is told the zip finished only on the time-range branch.
                    if (config.fileMatcher != null) {
                        config.fileMatcher.onZipFinished(rmtCmdContent);
                    }
                } else {
                    ZipUtil.zip(
                        (sourceDir.endsWith(File.separator) ? (sourceDir + fileName) :
                            (sourceDir + File.separator + fileName)), zippedFilePath,
                        FILE_TYPE_ZIP);
                }

                ossUploader.uploadFile(rmtCmdContent, zippedFilePath, rmtOpsCallback);
            }
        });
    }

    /**
     * Holder class whose static field creates the single instance on first use.
     */
    public static class InstanceHolder {
        public static final RemoteCommandBiz INSTANCE = new RemoteCommandBiz();

        public static RemoteCommandBiz getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Queues a task that zips database files and uploads the zip, and its cancel also stops an
     * upload in progress. Without dbName, every file from each db root is packed as db_<time>.zip.
     * With a dbName, files whose name contains the result of FileUtils.splitName are packed as
     * db_<dbName>_<time>.zip. Cancellation is checked before and after zipping.
     */
    public void uploadDb(final RmtCmdContent rmtCmdContent, final RmtOpsCallback rmtOpsCallback) {

        RmtTaskRunnable rmtTaskRunnable = new RmtTaskRunnable(rmtCmdContent, rmtOpsCallback) {
            @Override
            public void cancel() {
                super.cancel();
                ossUploader.cancelUploadFile(rmtCmdContent);
            }

            @Override
            public void execute() throws OpsCancelException {
                // 上报执行中状态
                RmtOpsStatusReport.executeStatus(rmtCmdContent, rmtOpsCallback);

                List<String> dbFilePathList = new ArrayList<>();

                String currentDateTime = SimpleFormatUtil.format(ZIP_DATE_TIME_FORMAT,
                    System.currentTimeMillis());

                String fileName;
                String dbName = rmtCmdContent.getCommand().getDbName();

                // 若不传DbName，则打包所有的db文件为一个压缩包
                if (StringUtils.isEmpty(dbName)) {
                    for (String str : config.dbRootPaths) {
                        dbFilePathList.addAll(RmtFileUtil.getFileList(str));
                    }

                    fileName = PRE_DB + LINE_SEPARATOR + currentDateTime + FILE_TYPE_ZIP;
                } else {
                    String splitDbName = FileUtils.splitName(dbName);

                    for (String prefix : config.dbRootPaths) {
                        List<File> fileList = FileUtils.listFilesInDir(prefix, true);

                        if (CheckEmptyUtil.isNotEmpty(fileList)) {
                            for (File file : fileList) {
                                if (file.getName().contains(splitDbName)) {
                                    dbFilePathList.add(file.getAbsolutePath());
                                }
                            }
                        }
                    }

                    fileName = PRE_DB + LINE_SEPARATOR + dbName + LINE_SEPARATOR + currentDateTime + FILE_TYPE_ZIP;
                }

                LogUtil.i(TAG, "uploadDb, dbName: " + dbName + ", zipName: " + fileName + ", dbFiles: " + dbFilePathList);

                File zippedFile = new File(config.zipRootPath, fileName);
                // Set before the packing report so that report and the uploader both see the zip
                // path.
                rmtCmdContent.setZipFilePath(zippedFile.getAbsolutePath());

                if (this.isCancel()) {
                    throw new OpsCancelException();
                }

                // 上报打包中状态
                RmtOpsStatusReport.packingStatus(rmtCmdContent, rmtOpsCallback);

                // The file list is passed as it is, even when empty, and only the zip result
                // decides between the upload and ZIP_FILE_FAIL.
                boolean isZipSuccess = CompressUtil.zipFilesTree(zippedFile, dbFilePathList);
                if (isZipSuccess) {
                    LogUtil.i(TAG, "uploadDb zipFilesTree success!");

                    // A cancel during zipping stops the task before the upload starts, and the zip
                    // file stays in the zip root.
                    if (this.isCancel()) {
                        throw new OpsCancelException();
                    }
                    ossUploader.uploadFile(rmtCmdContent, zippedFile.getAbsolutePath(),
                        rmtOpsCallback);
                } else {
                    LogUtil.e(TAG, "uploadDb zipFilesTree fail!", true, BIZ_ACTION);

                    // 上报打包异常状态
                    RmtOpsStatusReport.failedStatus(rmtCmdContent, OpsCommandErrorCode.ZIP_FILE_FAIL, null, rmtOpsCallback);
                }
            }
        };

        RmtMsgTaskManager.getInstance().executeTask(rmtTaskRunnable);
    }

    /**
     * Queues a DumpHprofTask. The content and callback are passed twice to fill both the base
     * runnable and the task's own fields.
     */
    public void uploadDump(final RmtCmdContent rmtCmdContent, final RmtOpsCallback rmtOpsCallback) {

        RmtTaskRunnable rmtTaskRunnable = new DumpHprofTask(this,
            rmtCmdContent, rmtOpsCallback, rmtCmdContent, rmtOpsCallback);

        RmtMsgTaskManager.getInstance().executeTask(rmtTaskRunnable);
    }

    /**
     * Queues a LogUploadTask for the given root, where an empty root means all configured roots.
     * As with uploadDump, the content and callback are passed twice.
     */
    public void uploadLog(final RmtCmdContent rmtCmdContent,
        final String logRootPath,
        final RmtOpsCallback rmtOpsCallback) {

        RmtTaskRunnable rmtTaskRunnable = new LogUploadTask(this, rmtCmdContent, rmtOpsCallback,
            rmtCmdContent, rmtOpsCallback, logRootPath);

        RmtMsgTaskManager.getInstance().executeTask(rmtTaskRunnable);
    }

    @AllArgsConstructor
    @NoArgsConstructor
    @Data
    public static class Config {
        // 日志根路径
        @Deprecated
        public String logRootPath;
        // db根路径
        @Deprecated
        public String dbRootPath;
        // 日志根路径
        public List<String> logRootPaths = new CopyOnWriteArrayList<>();
        // db根路径
        public List<String> dbRootPaths = new CopyOnWriteArrayList<>();
        // backupDb根路径
        public List<String> backupDbRootPaths = new CopyOnWriteArrayList<>();

        //多业务支持
        public Map<String, String> logMap = new ConcurrentHashMap<>();
        // dump根路径
        public String dumpRootPath;
        // zip根路径
        public String zipRootPath;
        // 激活信息
        public ActivationInfo activationInfo;
        // 文件匹配器
        public FileMatcher fileMatcher;
        // 业务执行器
        public BizExecutor bizExecutor;

    }

    /**
     * Registers listeners that serve several apps at once. An operate command is dispatched once
     * for each logMap entry whose app id equals the command's, using that entry's log root. Unlike
     * subscribeBizCommand, rejected messages return silently, no batch failure is reported, and
     * this listener does not catch exceptions.
     */
    public void subscribeMultiLogPathBizCommand(RmtOpsCallback rmtOpsCallback) {
        LogUtil.i(TAG, "subscribeMultiLogPathBizCommand", true, BIZ_ACTION);
        // An empty logMap stops here with a NullPointerException, before any listener is
        // registered.
        if (config.logMap.isEmpty()) {
            throw new NullPointerException("logMap can not be null!");
        }
        CheckEmptyUtil.checkNotNull(msgSubscriber, "init function must call first！");
        msgSubscriber.subscribeMessage(MSG_TYPE, BIZ_OPS_CANCEL_OPERATE_TYPE,
            new ReceiveMsgListener() {
                @Override
                public void onReceivedMessage(String type, String biz, String message) {
                    KMessage kMessage = GsonUtil.jsonToObject(message, KMessage.class);

                    if (kMessage == null) {
                        return;
                    }

                    if (msgCache.containsKey(kMessage.getId())) {
                        return;
                    }

                    msgCache.put(kMessage.getId(), true);

                    RmtCancelCmdContent rmtCancelCmdContent = GsonUtil.jsonToObject(kMessage.getContent(),
                        RmtCancelCmdContent.class);

                    if (rmtCancelCmdContent == null) {
                        return;
                    }

                    if (rmtCancelCmdContent.getHasSubOperate() != null && rmtCancelCmdContent.getHasSubOperate()) {
                        return;
                    }

                    LogUtil.i(TAG, "subscribeMultiLogPathBizCommand cancel onReceivedMessage: " + rmtCancelCmdContent, true, BIZ_ACTION);
                    RmtMsgTaskManager.getInstance().cancelTask(rmtCancelCmdContent.getOperateId());
                }
            });
        msgSubscriber.subscribeMessage(MSG_TYPE, BIZ_OPS_OPERATE_TYPE, new ReceiveMsgListener() {
            @Override
            public void onReceivedMessage(String type, String biz, String message) {
                KMessage kMessage = GsonUtil.jsonToObject(message, KMessage.class);
                if (kMessage == null) {
                    return;
                }

                if (msgCache.containsKey(kMessage.getId())) {
                    return;
                }

                msgCache.put(kMessage.getId(), true);

                RmtCmdContent rmtCmdContent = GsonUtil.jsonToObject(kMessage.getContent(), RmtCmdContent.class);
                if (rmtCmdContent == null) {
                    return;
                }

                if (rmtCmdContent.getHasSubOperate() != null && rmtCmdContent.getHasSubOperate()) {
                    return;
                }

                LogUtil.i(TAG, "subscribeMultiLogPathBizCommand onReceivedMessage: " + rmtCmdContent, true, BIZ_ACTION);
                for (Map.Entry<String, String> entry : config.logMap.entrySet()) {

                    String localAppId = entry.getKey();
                    String logRootPath = entry.getValue();

                    LogUtil.i(TAG, String.format("subscribeMultiLogPathBizCommand localAppId=%s remoteAppId=%s logPath=%s", localAppId, rmtCmdContent.getAppId(), logRootPath), true, BIZ_ACTION);

                    // Only matching entries dispatch. A command for an app id with no entry is
                    // dropped, leaving only the per-entry log lines.
                    if (localAppId.equals(rmtCmdContent.getAppId())) {
                        distributeCommand(rmtCmdContent, logRootPath, rmtOpsCallback);
                    }
                }
            }
        });

        isSubscribe = true;
    }
}
