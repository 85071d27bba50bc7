/*
 * The callback is Void-typed, so success carries no data; each process call also returns a
 * boolean.
 */
package com.ralrolia.device.devicemng.cmd;

/**
 * 进程（服务）的终止与重启；失败经回调上报
 */
public interface ProcessRebooter {
    void setRmtCommandCallback(RmtCommandCallback<Void> callback);

    boolean terminateProcess(String appId, String pkgName);

    boolean rebootProcess(String appId, String pkgName);
}
