/*
 * Both calls return nothing, so the caller gets no result or error back from them.
 */
package com.ralrolia.device.devicemng.cmd;

import com.ralrolia.device.devicemng.http.req.OperateResultReq;

/**
 * 业务方执行器：把指令状态发给业务方，请求上传系统日志
 */
public interface BizExecutor {
    void sendOpsStatus(OperateResultReq resultReq);

    void uploadSystemLog(String shopId);
}
