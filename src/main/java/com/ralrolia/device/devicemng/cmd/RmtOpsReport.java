/*
 * Reports a remote operation's command to the backend through the gateway's RmtApiService. Both
 * public overloads build the same single-operation request with operator "0000"/"device" and
 * source "DEVICE"; they differ only in where the shop and device ids come from.
 * singleReportOperate enqueues the call and returns before any answer arrives, so the result
 * reaches the caller only through RmtApiCallback.
 */
package com.ralrolia.device.devicemng.cmd;

import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.response.ApiResponse;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.device.devicemng.data.OperateTypeEnum;
import com.ralrolia.device.devicemng.data.OpsCommand;
import com.ralrolia.device.devicemng.data.RmtCmdContent;
import com.ralrolia.device.devicemng.http.RmtApiService;
import com.ralrolia.device.devicemng.http.req.OpsCommandSingleReq;
import com.ralrolia.device.devicemng.utils.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RmtOpsReport {
    private static final String TAG = RmtOpsReport.class.getSimpleName();

    /**
     * Runs asynchronously, and each result path calls the callback once. Success requires
     * response.isSuccessful() to hold, a non-null body reporting isSuccess, and non-null data. A
     * successful body without data still goes to onFailure.
     */
    private static void singleReportOperate(OpsCommandSingleReq req, final RmtApiCallback callback) {
        // create builds a Retrofit service proxy for each report, and enqueue sends the request
        // asynchronously instead of blocking the caller.
        SaasGwClient.getInstance().create(RmtApiService.class)
                .reportSingleOperate(req)
                .enqueue(new Callback<ApiResponse<RmtCmdContent>>() {
                    @Override
                    public void onFailure(Call<ApiResponse<RmtCmdContent>> call, Throwable t) {
                        LogUtil.e(TAG, "singleReportOperate onFailure, throwable: " + t.getMessage());
                        callback.onFailure(t);
                    }

                    @Override
                    public void onResponse(Call<ApiResponse<RmtCmdContent>> call, Response<ApiResponse<RmtCmdContent>> response) {
                        LogUtil.i(TAG, "singleReportOperate, response = " + response);
                        // The checks short-circuit left to right, so body() is dereferenced only
                        // for a 2xx response that has a body. An HTTP error and a body whose
                        // isSuccess is false both end in the same generic failure.
                        if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                            if (response.body().getData() == null) {
                                LogUtil.w(TAG, "singleReportOperate onResponse body data is null");
                                callback.onFailure(new Exception("singleReportOperate onResponse body data is null"));
                                return;
                            }
                            LogUtil.i(TAG, "singleReportOperate onResponse successful");
                            RmtCmdContent content= response.body().getData();
                            callback.onSuccess(content);
                        } else {
                            LogUtil.w(TAG, "singleReportOperate onResponse failure");
                            callback.onFailure(new Exception("singleReportOperate onResponse is not isSuccessful or body is null"));
                        }
                    }
                });
    }

    /**
     * Takes the shop and device ids straight from the command content. If building or sending
     * throws, the error is only logged and the callback is never invoked, so callers get no answer
     * in that case.
     */
    public static void singleReportOps(OperateTypeEnum operateTypeEnum, OpsCommand cmd, RmtCmdContent content, RmtApiCallback callback) {
        try {
            OpsCommandSingleReq req = OpsCommandSingleReq.builder()
                    .shopId(content.getShopId())
                    .deviceId(content.getDeviceId())
                    .operatorId("0000")
                    .operatorName("device")
                    .type(operateTypeEnum.getCode())
                    .source("DEVICE")
                    .command(cmd)
                    .build();
            LogUtil.i(TAG, "singleReportOps req=" + req);
            singleReportOperate(req, callback);
        } catch (Exception e) {
            LogUtil.e(TAG, "singleReportOps error: " + e.getMessage(), true, "RemoteDevOps");
        }
    }

    /**
     * Works like the content overload, except that the shop id arrives as text and is parsed with
     * Long.valueOf. A null or non-numeric value throws; the catch logs it and the callback is
     * never called.
     */
    public static void singleReportOps(OperateTypeEnum operateTypeEnum, OpsCommand cmd, ActivationInfo activationInfo, RmtApiCallback callback) {
        try {
            OpsCommandSingleReq req = OpsCommandSingleReq.builder()
                    .shopId(Long.valueOf(activationInfo.getShopId()))
                    .deviceId(activationInfo.getDeviceId())
                    .operatorId("0000")
                    .operatorName("device")
                    .type(operateTypeEnum.getCode())
                    .source("DEVICE")
                    .command(cmd)
                    .build();
            LogUtil.i(TAG, "singleReportOps req=" + req);
            singleReportOperate(req, callback);
        } catch (Exception e) {
            LogUtil.e(TAG, "singleReportOps error: " + e.getMessage(), true, "RemoteDevOps");
        }
    }
}
