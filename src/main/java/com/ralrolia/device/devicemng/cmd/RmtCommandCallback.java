/*
 * Generic in the success result; a failure carries an OpsCommandErrorCode, a message and the
 * underlying Throwable.
 */
package com.ralrolia.device.devicemng.cmd;

import com.ralrolia.device.devicemng.data.OpsCommandErrorCode;

/**
 * 指令执行结果回调
 */
public interface RmtCommandCallback<T> {
    void doCommandSuccess(T result);

    void doCommandFailure(OpsCommandErrorCode errorCode, String errorMsg, Throwable throwable);
}
