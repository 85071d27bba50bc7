/*
 * Three outcomes of a log clean; each failure call carries a count of affected files.
 */
package com.ralrolia.device.devicemng.cmd;

/**
 * 日志清理结果：删除失败数、清空失败数或成功
 */
public interface LogCleanResultCallback {
    void onDeleteFail(int deleteFailFileCount);

    void onCleanFail(int cleanFailFileCount);

    void onSuccess();
}
