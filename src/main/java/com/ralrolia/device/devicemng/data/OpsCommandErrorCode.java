/*
 * Each constant pairs a code string with a Chinese message, and every code string equals its
 * constant's name, so name() and getErrorCode() give the same text. Lombok's @Getter generates
 * getErrorCode and getErrorMsg. The constants are grouped by command: generic task failures, file
 * zipping and OSS transfer, log, database and memory-snapshot pulls, SQL execution, log cleaning
 * including the upload before it, and backup database cleaning.
 */
package com.ralrolia.device.devicemng.data;

import lombok.Getter;

/**
 * 远程运维指令错误码，随失败状态上报
 */
@Getter
public enum OpsCommandErrorCode {
    TASK_EXECUTOR_FAIL("TASK_EXECUTOR_FAIL", "任务执行失败"),
    COMMAND_NOT_SUPPORT("COMMAND_NOT_SUPPORT", "不支持的指令"),
    TIME_EMPTY("TIME_EMPTY", "开始或结束时间为空"),
    ZIP_FILE_FAIL("ZIP_FILE_FAIL", "文件打包失败"),
    OSS_INFO_EMPTY("OSS_INFO_EMPTY", "OSS 信息为空"),
    OSS_UPLOAD_FILE_FAIL("OSS_UPLOAD_FILE_FAIL", "OSS 上传文件失败"),
    OSS_TRANSFER_FILE_FAIL("OSS_TRANSFER_FILE_FAIL", "OSS 文件传输失败"),
    LOG_PULL_EXECUTE_FAIL("LOG_PULL_EXECUTE_FAIL", "日志拉取失败"),
    DB_PULL_EXECUTE_FAIL("DB_PULL_EXECUTE_FAIL", "数据库拉取失败"),
    JVM_DUMP_PULL_EXECUTE_FAIL("JVM_DUMP_PULL_EXECUTE_FAIL", "内存快照拉取失败"),
    JVM_DUMP_EXECUTE_FAIL("JVM_DUMP_EXECUTE_FAIL", "内存快照生成失败"),
    SQL_EXECUTOR_NOT_INIT("SQL_EXECUTOR_NOT_INIT", "SQL 执行器未初始化"),
    SQL_MODIFY_EXECUTE_FAIL("SQL_MODIFY_EXECUTE_FAIL", "SQL 修改失败"),
    SQL_QUERY_EXECUTE_FAIL("SQL_QUERY_EXECUTE_FAIL", "SQL 查询失败"),
    CLEAN_LOG_FILE_FAIL("CLEAN_LOG_FILE_FAIL", "日志清理失败"),
    CLEAN_LOG_FILE_DELETE_FAIL("CLEAN_LOG_FILE_DELETE_FAIL", "日志文件删除失败"),
    CLEAN_LOG_FILE_CLEAN_FAIL("CLEAN_LOG_FILE_CLEAN_FAIL", "日志文件清空失败"),
    CLEAN_LOG_BEFORE_REQUEST_FAIL("CLEAN_LOG_BEFORE_REQUEST_FAIL", "清理前上传指令上报失败"),
    CLEAN_LOG_BEFORE_UPLOAD_FAIL("CLEAN_LOG_BEFORE_UPLOAD_FAIL", "清理前日志上传失败"),
    CLEAN_LOG_BEFORE_UPLOAD_CANCEL("CLEAN_LOG_BEFORE_UPLOAD_CANCEL", "清理前日志上传取消"),
    CLEAN_DB_FILE_FAIL("CLEAN_DB_FILE_FAIL", "备份数据库清理失败"),
    CLEAN_DB_FILE_NOT_FOUNT("CLEAN_DB_FILE_NOT_FOUNT", "备份数据库文件不存在"),
    CLEAN_DB_FILE_DELETE_FAIL("CLEAN_DB_FILE_DELETE_FAIL", "备份数据库文件删除失败");

    /**
     * Kept apart from name(), so a constant can be renamed without changing the code string it
     * reports.
     */
    private final String errorCode;
    private final String errorMsg;

    OpsCommandErrorCode(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
