/*
 * Each method receives the RmtCmdContent it refers to, so a single callback instance can tell
 * commands apart.
 */
package com.ralrolia.device.devicemng.cmd;

import com.ralrolia.device.devicemng.data.OperateStatusEnum;
import com.ralrolia.device.devicemng.data.RmtCmdContent;

/**
 * 远程运维指令回调：收到指令、状态变化（含上传进度百分比）、最终完成
 */
public interface RmtOpsCallback {
    void onReceivedMessage(RmtCmdContent rmtCmdContent);

    /**
     * percent is a boxed Integer, so it may be null where a status carries no progress value.
     */
    void onOperateStatus(RmtCmdContent rmtCmdContent, OperateStatusEnum operateStatusEnum, Integer percent);

    void onOperateCompleted(RmtCmdContent rmtCmdContent, String resultData);
}
