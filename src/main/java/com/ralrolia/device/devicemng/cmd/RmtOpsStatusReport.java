/*
 * Reports the progress and outcome of remote operation commands in two directions: to local
 * callbacks and, through asynchronous Retrofit calls, to the gateway. Each status method (cancel,
 * executing, failed, packing, success, uploading) first stamps a status on the command content. It
 * then routes the command through singleReportOpsStatus. That method removes the command's task
 * from RmtMsgTaskManager, notifies the callback, builds an OperateResultReq and posts it from a
 * worker thread. batchReportOpsStatus does the same for a parent command's sub-operations in one
 * request. Either path reports a command only while the task manager still returns a task for it.
 */
package com.ralrolia.device.devicemng.cmd;

import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.response.ApiResponse;
import com.ralrolia.device.devicemng.data.OperateStatusEnum;
import com.ralrolia.device.devicemng.data.OpsCommandErrorCode;
import com.ralrolia.device.devicemng.data.OpsCommandStatus;
import com.ralrolia.device.devicemng.data.RmtCmdContent;
import com.ralrolia.device.devicemng.http.RmtApiService;
import com.ralrolia.device.devicemng.http.req.OperateResultReq;
import com.ralrolia.device.devicemng.http.req.OpsStatusReportReq;
import com.ralrolia.device.devicemng.utils.FileUtils;
import com.ralrolia.device.devicemng.utils.GsonUtil;
import com.ralrolia.device.devicemng.utils.JavaThreadUtil;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.saas.pos.log.api.logger.SunfireLogger;
import com.ralrolia.saas.pos.log.api.model.SunfireLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * @description : 指令状态上报
 */

public class RmtOpsStatusReport {

    private static final String TAG = RmtOpsStatusReport.class.getSimpleName();

    public RmtOpsStatusReport() {
    }

    /**
     * 批量上报操作状态结果
     */

    private static void batchReportOperateStatus(OpsStatusReportReq opsStatusReportReq) {

        try{
            // Sends one request holding every sub-operation status. enqueue returns at once, and
            // the outcome arrives later in the callback. Failures are only logged and never
            // retried. The catch covers only errors thrown while creating or enqueuing the call.
            Call<ApiResponse<Boolean>> call = SaasGwClient.getInstance().create(RmtApiService.class).reportBatchOperateStatus(opsStatusReportReq);
            call.enqueue(new Callback<ApiResponse<Boolean>>() {
                @Override
                public void onFailure(Call<ApiResponse<Boolean>> call, Throwable throwable) {
                    LogUtil.e(TAG, "batchReportOperateStatus onFailure, throwable: " + throwable.getMessage(), true, "RemoteDevOps");
                }

                @Override
                public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                    LogUtil.d(TAG, "batchReportOperateStatus response = " + response);
                    // A report counts as accepted only when isRespOk passes and the body's data
                    // flag is also true.
                    if (isRespOk(response) && response.body().getData()) {
                        LogUtil.i(TAG, "batchReportOperateStatus successful!");
                    } else {
                        LogUtil.e(TAG, "batchReportOperateStatus failure!", true, "RemoteDevOps");
                    }
                }
            });
        }catch(Exception e){
            LogUtil.e(TAG, "batchReportOperateStatus error: " + e.getMessage(), true, "RemoteDevOps");
        }
    }

    /**
     * 批量上报状态
     */

    public static void batchReportOpsStatus(RmtCmdContent rmtCmdContent, String resultData, RmtOpsCallback callback) {
        try{
            // Only parent commands flagged as having sub-operations go through the batch path; any
            // other command is logged and ignored here.
            if (!rmtCmdContent.getHasSubOperate()) {
                LogUtil.w(TAG, "batchReportOpsStatus rmtCmdContent has not subOperate!", true, "RemoteDevOps");
                return;
            }

            List<RmtCmdContent> subOperateList = rmtCmdContent.getSubOperate();
            if (subOperateList == null || subOperateList.isEmpty()) {
                LogUtil.w(TAG, "batchReportOpsStatus subOperateList is null or empty!", true, "RemoteDevOps");
                return;
            }

            // The callback receives the parent's own status with a null percent. This happens
            // before any sub-operation is checked, so it fires even if no sub-operation ends up
            // being reported.
            if (callback != null) {
                callback.onOperateStatus(rmtCmdContent, rmtCmdContent.getOpsStatus(), null);
                if (rmtCmdContent.getOpsStatus().getFinalStep()) {
                    callback.onOperateCompleted(rmtCmdContent, resultData);
                }
            }

            List<OpsCommandStatus> batches = new ArrayList<>();

            for (RmtCmdContent cmdContent : subOperateList) {
                // A sub-operation with no registered task is left out of the batch. One that has a
                // task is removed from the manager before its status is built.
                if (RmtMsgTaskManager.getInstance().getTask(cmdContent) == null) {
                    LogUtil.i(TAG, "batchReportOpsStatus task runnable is null!");
                    continue;
                }

                RmtMsgTaskManager.getInstance().removeTask(cmdContent);
                OpsCommandStatus opsCommandStatus = OpsCommandStatus.builder().resultData(resultData)
                        .operateId(cmdContent.getOperateId())
                        .type(cmdContent.getType())
                        .success(cmdContent.getOpsStatus().getSuccess())
                        .operateStatus(cmdContent.getOpsStatus().getCode())
                        .errorCode(cmdContent.getOpsError() == null ? null : cmdContent.getOpsError().getErrorCode())
                        .errorMsg(cmdContent.getOpsError() == null ? null : cmdContent.getOpsError().getErrorMsg()).build();

                // Upload progress is attached only when both lengths are known. Here the progress
                // is a map, whereas the single path serializes it to a JSON string.
                if (cmdContent.getUpTotalLen() != null && cmdContent.getUpCurrentLen() != null) {
                    Map<String, String> extInfoMap = new HashMap<>();
                    extInfoMap.put("upTotalLen", cmdContent.getUpTotalLen().toString());
                    extInfoMap.put("upLen", cmdContent.getUpCurrentLen().toString());
                    opsCommandStatus.setExtInfo(extInfoMap);
                }
                batches.add(opsCommandStatus);
            }

            // The fixed source and operator values mark the device itself as the reporter. The
            // request is still sent if every sub-operation was skipped and the batch list is
            // empty.
            OpsStatusReportReq opsStatusReportReq = OpsStatusReportReq.builder()
                    .operateId(rmtCmdContent.getOperateId())
                    .shopId(rmtCmdContent.getShopId())
                    .deviceId(rmtCmdContent.getDeviceId())
                    .source("DEVICE")
                    .operatorId("0000")
                    .operatorName("device")
                    .batches(batches).build();

            LogUtil.i(TAG, "batchReportOpsStatus req=" + opsStatusReportReq, true, "RemoteDevOps");
            // Moves the network call off the caller's thread, so this method returns before the
            // request is even enqueued.
            JavaThreadUtil.runOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    batchReportOperateStatus(opsStatusReportReq);
                }
            });
        }catch(Exception e){
            LogUtil.e(TAG, "batchReportOpsStatus error: " + e.getMessage(), true, "RemoteDevOps");
        }
    }

    /**
     * 取消操作
     */

    public static void cancelStatus(RmtCmdContent rmtCmdContent, RmtOpsCallback callback) {
        // The status must be set before the report, because singleReportOpsStatus reads it from
        // the content to fill the callback and the request.
        rmtCmdContent.setOpsStatus(OperateStatusEnum.OPERATE_CANCEL);
        singleReportOpsStatus(rmtCmdContent, null, callback);
    }

    /**
     * 操作执行中
     */

    public static void executeStatus(RmtCmdContent rmtCmdContent, RmtOpsCallback callback) {
        rmtCmdContent.setOpsStatus(OperateStatusEnum.EXECUTING);
        singleReportOpsStatus(rmtCmdContent, null, callback);
    }

    /**
     * 操作失败状态
     */

    public static void failedStatus(RmtCmdContent rmtCmdContent, OpsCommandErrorCode errorCode,
                                    String resultData, RmtOpsCallback callback) {
        rmtCmdContent.setOpsStatus(OperateStatusEnum.OPERATE_FAILED);
        // Storing the error on the content lets singleReportOpsStatus copy its code and message
        // into the request.
        rmtCmdContent.setOpsError(errorCode);
        singleReportOpsStatus(rmtCmdContent, resultData, callback);
    }

    private static <T> boolean isRespOk(Response<ApiResponse<T>> response) {
        // Requires HTTP success, a non-null body and the body's own success flag. For example, an
        // HTTP 200 whose body says not successful yields false.
        return response.isSuccessful() && response.body() != null && response.body().isSuccess();
    }

    /**
     * 文件打包中
     */

    public static void packingStatus(RmtCmdContent rmtCmdContent, RmtOpsCallback callback) {
        rmtCmdContent.setOpsStatus(OperateStatusEnum.PACKING);
        singleReportOpsStatus(rmtCmdContent, null, callback);
    }

    /**
     * 上报指令操作执行状态日志
     */
    private static void remoteDevOpsExecuteStatusLog(OperateResultReq resultReq) {
        // Builds a monitoring record for the finished operation. Its status is "Y" or "N" from the
        // request's success flag, and the whole request text is the message.
        SunfireLog monitorLog = new SunfireLog();
        monitorLog.setBizAction("RemoteDevOps");
        monitorLog.setBizCategory(resultReq.getType());
        monitorLog.setBizProperty(resultReq.getAppId());
        monitorLog.setBizExtra1(resultReq.getShopId().toString());
        monitorLog.setBizExtra2(resultReq.getDeviceId());
        monitorLog.setErrorCode(resultReq.getErrorCode());
        monitorLog.setErrorMessage(resultReq.getErrorMsg());
        monitorLog.setStatus(resultReq.getSuccess() ? "Y" : "N");
        SunfireLogger.info(monitorLog,  resultReq.toString());
    }

    /**
     * 单次上报操作状态结果
     */

    private static void singleReportOperateStatus(OperateResultReq operateResultReq) {
        try{
            Call<ApiResponse<Boolean>> call = SaasGwClient.getInstance().create(RmtApiService.class).reportSingleOperateStatus(operateResultReq);
            call.enqueue(new Callback<ApiResponse<Boolean>>() {
                @Override
                public void onFailure(Call<ApiResponse<Boolean>> call, Throwable throwable) {
                    LogUtil.e(TAG, "singleReportOperateStatus onFailure, throwable = " + throwable.getMessage(),
                            true, "RemoteDevOps");
                }

                @Override
                public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                    LogUtil.d(TAG, "singleReportOperateStatus, response=" + response);
                    if (isRespOk(response) && response.body().getData()) {
                        LogUtil.i(TAG, "singleReportOperateStatus type=" + operateResultReq.getType()
                                + " operateStatus=" + operateResultReq.getOperateStatus() + " successful!");
                    } else {
                        LogUtil.e(TAG, "singleReportOperateStatus type=" + operateResultReq.getType()
                                + " operateStatus=" + operateResultReq.getOperateStatus() + " failure!",
                                true, "RemoteDevOps");
                    }
                }
            });
        }catch(Exception e){
            LogUtil.e(TAG, "singleReportOperateStatus error: " + e.getMessage(), true, "RemoteDevOps");
        }

    }

    /**
     * 单次上报状态
     */
    public static void singleReportOpsStatus(RmtCmdContent rmtCmdContent, String resultData, RmtOpsCallback callback) {
        // Stays null until the request is fully built, so the finally block logs monitoring data
        // only when the build step was reached.
        OperateResultReq operateResultReq = null;
        // This early return sits outside the try, so its finally block does not run and no zip
        // file is deleted.
        if (rmtCmdContent == null || rmtCmdContent.getOpsStatus() == null) {
            LogUtil.w(TAG, "singleReportOpsStatus opsStatus is null!", true, "RemoteDevOps");
            return;
        }

        // 上报状态 和 本地状态回调
        try {
            // The report goes out only if the manager still returns a task for this command. The
            // task is removed before the callback and the request.
            if (RmtMsgTaskManager.getInstance().getTask(rmtCmdContent) == null) {
                LogUtil.i(TAG, "singleReportOpsStatus task runnable is null!");
                return;
            }

            RmtMsgTaskManager.getInstance().removeTask(rmtCmdContent);
            // Percent stays 0 unless a callback is present, so with a null callback the request
            // carries 0 even when both lengths are known.
            Integer percent = 0;
            if (callback != null) {
                // 回调前，先移除任务
                if (rmtCmdContent.getUpTotalLen() != null && rmtCmdContent.getUpCurrentLen() != null) {
                    // For example, 250 of 1000 bytes gives 250 * 100.0 / 1000 = 25.0, which
                    // becomes 25. A total of 0 gives NaN or Infinity, which the int cast turns
                    // into 0 or Integer.MAX_VALUE.
                    percent = (int) (rmtCmdContent.getUpCurrentLen() * 100.0 / rmtCmdContent.getUpTotalLen());
                }
                callback.onOperateStatus(rmtCmdContent, rmtCmdContent.getOpsStatus(), percent);
                // onOperateCompleted follows the status callback only for statuses marked as the
                // final step.
                if (rmtCmdContent.getOpsStatus().getFinalStep()) {
                    callback.onOperateCompleted(rmtCmdContent, resultData);
                }
            }
            Long shopId = rmtCmdContent.getShopId();
            String deviceId = rmtCmdContent.getDeviceId();
            final OperateResultReq finalOperateResultReq = OperateResultReq.builder().shopId(shopId)
                    .deviceId(deviceId).appId(rmtCmdContent.getAppId())
                    .resultData(resultData)
                    .operateId(rmtCmdContent.getOperateId())
                    .type(rmtCmdContent.getType())
                    .success(rmtCmdContent.getOpsStatus().getSuccess())
                    .operateStatus(rmtCmdContent.getOpsStatus().getCode()).build();

            if (rmtCmdContent.getOpsError() != null) {
                finalOperateResultReq.setErrorCode(rmtCmdContent.getOpsError().getErrorCode());
                finalOperateResultReq.setErrorMsg(rmtCmdContent.getOpsError().getErrorMsg());
            }

            if (rmtCmdContent.getUpTotalLen() != null && rmtCmdContent.getUpCurrentLen() != null) {
                Map<String, String> extInfoMap = new HashMap<>();
                extInfoMap.put("upTotalLen", rmtCmdContent.getUpTotalLen().toString());
                extInfoMap.put("upLen", rmtCmdContent.getUpCurrentLen().toString());
                // Progress goes to the gateway as a JSON string, together with the percent
                // computed above.
                finalOperateResultReq.setExtInfo(GsonUtil.toJSONString(extInfoMap));
                finalOperateResultReq.setPercent(percent);
            }

            operateResultReq = finalOperateResultReq;
            LogUtil.i(TAG, "singleReportOpsStatus OperateResultReq: " + finalOperateResultReq, true, "RemoteDevOps");
            JavaThreadUtil.runOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    // For a final-step status the worker waits two seconds before sending. The
                    // wait happens on the worker thread, so the caller is never blocked, and an
                    // interrupted sleep is ignored.
                    if(rmtCmdContent.getOpsStatus().getFinalStep()) {
                        try {
                            TimeUnit.SECONDS.sleep(2);
                        } catch (Exception e) {

                        }
                    }
                    singleReportOperateStatus(finalOperateResultReq);
                }
            });

            // 回调商户
            if (RemoteCommandBiz.config == null) {
                // When the config or its bizExecutor is missing, the request is not forwarded to
                // the merchant. The gateway report has already been queued by then.
                LogUtil.w(TAG, "singleReportOpsStatus config is null!");
                return;
            }

            if (RemoteCommandBiz.config.bizExecutor == null) {
                return;
            }

            // Forwarding also depends on the command's own needSendStatus flag.
            if (rmtCmdContent.isNeedSendStatus()) {
                RemoteCommandBiz.config.bizExecutor.sendOpsStatus(finalOperateResultReq);
            }
        } catch (Throwable e) {
            // Catching Throwable keeps exceptions from callbacks or the merchant executor from
            // reaching the caller.
            LogUtil.e(TAG, "singleReportOpsStatus, Throwable: " + e.getMessage(), "RemoteDevOps", e);
        } finally {
            try {
                // The finally block also runs after the early returns inside the try. So on a
                // final step the zip file is deleted even when no task was found, while the
                // monitoring log needs a built request.
                if(rmtCmdContent.getOpsStatus().getFinalStep()) {
                    if (operateResultReq != null) {
                        remoteDevOpsExecuteStatusLog(operateResultReq);
                    }
                    boolean success = FileUtils.delete(rmtCmdContent.getZipFilePath());
                    LogUtil.i(TAG, "singleReportOpsStatus delete zipPath: " + rmtCmdContent.getZipFilePath() + " success=" + success);
                }
            } catch (Throwable t) {
                LogUtil.e(TAG, "singleReportOpsStatus delete zip Throwable: " + t.getMessage(), "RemoteDevOps", t);
            }
        }
    }

    /**
     * 操作成功状态
     */

    public static void successStatus(RmtCmdContent rmtCmdContent, String resultData, RmtOpsCallback callback) {
        rmtCmdContent.setOpsStatus(OperateStatusEnum.OPERATE_SUCCESS);
        singleReportOpsStatus(rmtCmdContent, resultData, callback);
    }

    /**
     * 文件上传中
     */

    public static void uploadingStatus(RmtCmdContent rmtCmdContent, Long upTotalLen,
                                       Long upCurrentLen, RmtOpsCallback callback) {
        // The lengths are stored before reporting, so the report can compute percent and progress
        // data from them.
        rmtCmdContent.setOpsStatus(OperateStatusEnum.UPLOADING);
        rmtCmdContent.setUpTotalLen(upTotalLen);
        rmtCmdContent.setUpCurrentLen(upCurrentLen);
        singleReportOpsStatus(rmtCmdContent, null, callback);
    }
}
