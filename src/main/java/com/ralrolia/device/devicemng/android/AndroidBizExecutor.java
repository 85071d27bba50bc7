/*
 * Relays remote-operation results and system-log upload requests to other components as Android
 * broadcasts. Each broadcast is limited to receivers that hold a given permission. Both methods
 * get the shared Context from ContextUtil and stop with a warning when it is null. They log any
 * exception instead of rethrowing it, so callers never see a failure. Instances come only from
 * newInstance.
 */
package com.ralrolia.device.devicemng.android;

import android.content.Context;
import android.content.Intent;

import com.ralrolia.device.devicemng.cmd.BizExecutor;
import com.ralrolia.device.devicemng.http.req.OperateResultReq;
import com.ralrolia.device.devicemng.utils.ContextUtil;
import com.ralrolia.device.devicemng.utils.LogUtil;

/**
 * description: 安卓业务流程执行任务
 */
public class AndroidBizExecutor implements BizExecutor {

    private static final String TAG = "AndroidBizExecutor";
    private static final String SYSTEM_LOG_PUSH_BROADCAST_PERMISSION = "com.jalsatra.permission.push.systemlog"; //推送系统日志广播权限
    private AndroidBizExecutor() {
    }

    public static AndroidBizExecutor newInstance() {
        return new AndroidBizExecutor();
    }

    @Override
    public void sendOpsStatus(OperateResultReq resultReq) {
        try {
            Context context = ContextUtil.getContext();
            if (context == null) {
                LogUtil.w(TAG, "sendOpsStatus context is null!");
                return;
            }

            // The OperateResultReq goes in as an extra, so it must be a type that Intent.putExtra
            // accepts. Only receivers holding the named permission get this broadcast.
            Intent intent = new Intent("android.intent.action.RECEIPT_OPS_STATUS");
            intent.putExtra("opsStatus", resultReq);
            context.sendBroadcast(intent, "com.ralrolia.device.devicemng.broadcast.permission");
        } catch (Exception e) {
            LogUtil.e(TAG, "sendOpsStatus error: " + e.getMessage(), true, "RemoteDevOps");
        }
    }

    @Override
    public void uploadSystemLog(String shopId) {
        try {
            Context context = ContextUtil.getContext();
            if (context == null) {
                LogUtil.w(TAG, "uploadSystemLog context is null!");
                return;
            }

            Intent intent = new Intent("com.jalsatra.action.push.systemlog");
            intent.putExtra("shopId", shopId);
            // Sending the broadcast only hands off the request. The log line below confirms the
            // dispatch, not that a receiver uploaded anything.
            context.sendBroadcast(intent, SYSTEM_LOG_PUSH_BROADCAST_PERMISSION);
            LogUtil.i(TAG, "uploadSystemLog send broadcast successfully, shopId=" + shopId);
        } catch (Exception e) {
            LogUtil.e(TAG, "uploadSystemLog error: " + e.getMessage(), true, "RemoteDevOps");
        }
    }

}
