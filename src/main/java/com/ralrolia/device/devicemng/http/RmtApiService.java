/*
 * Declares the Retrofit calls through which the device sends remote operation commands and their
 * outcomes to one remote operate service: batch and single status reports, user-initiated
 * commands, single and batch command submissions, and cancellations. Each method takes one request
 * object and returns an unsent Call, so nothing is transmitted until the caller executes or
 * enqueues it. Status reports and cancellation answer with a Boolean, while command submissions
 * answer with RmtCmdContent.
 */
package com.ralrolia.device.devicemng.http;

import com.ralrolia.device.base.rpc.response.ApiResponse;
import com.ralrolia.device.base.rpc.saas.annotations.SaasApi;
import com.ralrolia.device.devicemng.data.RmtCmdContent;
import com.ralrolia.device.devicemng.http.req.OperateResultReq;
import com.ralrolia.device.devicemng.http.req.OpsCancelCommandReq;
import com.ralrolia.device.devicemng.http.req.OpsCommandBatchReq;
import com.ralrolia.device.devicemng.http.req.OpsCommandSingleReq;
import com.ralrolia.device.devicemng.http.req.OpsStatusReportReq;
import com.ralrolia.device.http.deviceinfo.req.UserCommandRequest;
import com.ralrolia.device.devicemng.http.resp.UserOperateResponse;

import retrofit2.Call;

/**
 * All six methods target the same DeviceOperateService and differ only in remote method name and
 * argument type. reportUserOperate is the one exception to the ApiResponse wrapper: its reply is a
 * UserOperateResponse, so callers must read its result through that type rather than through the
 * shared ApiResponse handling.
 */
public interface RmtApiService {

    /**
     * 上报指令报告
     */
    @SaasApi(
            service = "com.ralrolia.pos.devicemng.iot.client.operate.service.DeviceOperateService",
            method = "opsStatReportBatch",
            argTypes = "com.ralrolia.pos.devicemng.iot.client.operate.request.OpsStatReportRequest")
    Call<ApiResponse<Boolean>> reportBatchOperateStatus(OpsStatusReportReq req);


    /**
     * 指令回报
     */
    @SaasApi(
            service = "com.ralrolia.pos.devicemng.iot.client.operate.service.DeviceOperateService",
            method = "operateResult", argTypes = "com.ralrolia.pos.devicemng.iot.client.operate.request.OperateResultRequest")
    Call<ApiResponse<Boolean>> reportSingleOperateStatus(OperateResultReq req);

    /**
     * 上报用户手动操作指令
     */
    @SaasApi(
            service = "com.ralrolia.pos.devicemng.iot.client.operate.service.DeviceOperateService",
            method = "userOperate",
            argTypes = "com.ralrolia.pos.devicemng.iot.client.operate.request.UserCommandRequest")
    Call<UserOperateResponse<RmtCmdContent>> reportUserOperate(UserCommandRequest req);


    /**
     * 上报单设备单一指令
     */
    @SaasApi(
            service = "com.ralrolia.pos.devicemng.iot.client.operate.service.DeviceOperateService",
            method = "deviceOpsCommand",
            argTypes = "com.ralrolia.pos.devicemng.iot.client.operate.request.OpsCommandRequest")
    Call<ApiResponse<RmtCmdContent>> reportSingleOperate(OpsCommandSingleReq req);

    /**
     * 批量上报指令
     */
    @SaasApi(
            service = "com.ralrolia.pos.devicemng.iot.client.operate.service.DeviceOperateService",
            method = "deviceOpsCommandBatch",
            argTypes = "com.ralrolia.pos.devicemng.iot.client.operate.request.OpsCommandBatchRequest")
    Call<ApiResponse<RmtCmdContent>> reportBatchOperate(OpsCommandBatchReq req);


    /**
     * 取消操作指令
     */
    @SaasApi(
            service = "com.ralrolia.pos.devicemng.iot.client.operate.service.DeviceOperateService",
            method = "opsCancelCommand",
            argTypes = "com.ralrolia.pos.devicemng.iot.client.operate.request.OpsCancelCommandRequest")
    Call<ApiResponse<Boolean>> reportCancelOperate(OpsCancelCommandReq req);
}
