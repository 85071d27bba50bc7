package com.ralrolia.device.devicemng.cmd;

/**
 * 业务方的数据库执行器，随初始化传入
 */
public interface DbExecutor {
}
