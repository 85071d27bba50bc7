/*
 * Success yields an RmtCmdContent and failure only a Throwable, so a failed report has no command
 * content.
 */
package com.ralrolia.device.devicemng.cmd;

import com.ralrolia.device.devicemng.data.RmtCmdContent;

/**
 * 指令上报接口回调：成功时带回服务端生成的指令内容
 */
public interface RmtApiCallback {
    void onSuccess(RmtCmdContent rmtCmdContent);

    void onFailure(Throwable throwable);
}
