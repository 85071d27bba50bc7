/*
 * Uploads the Accs app key together with the installed app list and a system report through the
 * gateway. It uses two retry loops that share instance state. uploadAppKey waits for the sync
 * config's appkey and the utdid, retrying itself up to 5 times. realUploadAppKey sends on a worker
 * thread and reschedules itself on failure up to 10 times. The singleton keeps the context from
 * its first creation.
 */
package com.ralrolia.device.biz.accs;

import android.content.Context;
import android.text.TextUtils;

import com.ralrolia.device.base.common.utils.ThreadUtil;
import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.response.ApiResponse;
import com.ralrolia.device.base.rpc.utils.HttpRespCheckUtil;
import com.ralrolia.device.biz.deviceinfo.HeathBiz;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.device.http.deviceinfo.DeviceInfoApiService;
import com.ralrolia.device.http.deviceinfo.req.UploadAppKeyReq;
import com.ralrolia.device.http.deviceinfo.req.UploadDeviceInfoReq;
import com.ralrolia.device.utils.SystemMonitorEnum;
import com.ralrolia.saas.pos.sync.server.SyncServiceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccsBiz {
    private static final String TAG = "AccsBiz";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AccsBiz sInstance;
    /**
     * Taken from the first getInstance call; contexts passed later are ignored.
     */
    private Context mContext;
    /**
     * Counts consecutive failed sends and is reset only on success. After it passes 10, every
     * later failed send, from any caller, logs instead of retrying.
     */
    private int retryCount = 0;

    /**
     * Counts waits for a missing appkey or utdid. Any reply or failure in realUploadAppKey resets
     * it, since reaching a send means both were present.
     */
    private int delayedUploadAppKeyRetryCount = 0;

    public AccsBiz(Context context) {
        this.mContext = context;
    }

    public static AccsBiz getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AccsBiz.class) {
                if (sInstance == null) {
                    sInstance = new AccsBiz(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * The app list and system info are rebuilt on the worker thread at each send. A retry reuses
     * the same request object but refreshes those parts.
     */
    private void realUploadAppKey(UploadAppKeyReq appKeyReq) {
        ThreadUtil.runOnWorkThread(() -> {
            DeviceInfoApiService deviceInfoApiService = SaasGwClient.getInstance().create(DeviceInfoApiService.class);
            appKeyReq.appList = HeathBiz.getAllInstalledApps(mContext);
            UploadDeviceInfoReq deviceInfoReq = new UploadDeviceInfoReq();
            deviceInfoReq.deviceId = appKeyReq.deviceId;
            deviceInfoReq.shopId = appKeyReq.shopId;
            deviceInfoReq.accsInfo = appKeyReq;
            deviceInfoReq.systemInfo = HeathBiz.getInstance().buildSystemInfoRequest(mContext, appKeyReq.deviceId, appKeyReq.shopId);
            LogUtil.i(TAG, "realUploadAppKey, UploadDeviceInfoReq: " + deviceInfoReq);
            deviceInfoApiService.uploadDeviceInfo(deviceInfoReq).enqueue(new Callback<ApiResponse<Boolean>>() {
                @Override
                public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                    delayedUploadAppKeyRetryCount = 0;
                    // Success needs both an OK HTTP response and a data value of true; anything
                    // else counts as a failure.
                    if (HttpRespCheckUtil.isRespOk(response) && response.body().getData()) {
                        LogUtil.i(TAG, "realUploadAppKey, Accs 上报成功");
                        retryCount = 0;
                    } else {
                        LogUtil.e(TAG, "realUploadAppKey, Accs 上报失败, response: " + response);
                        retryCount++;
                        if (retryCount <= 10) {
                            // The delay grows linearly at retryCount × 20 s, so the third retry
                            // waits 60 s and ten retries total 1100 s. It is posted to the UI
                            // thread, and realUploadAppKey hops back to a worker.
                            ThreadUtil.runOnUiThreadDelayed(() -> retryOnResponse(appKeyReq), retryCount * 20 * 1000L);
                        } else {
                            LogUtil.e(TAG, "realUploadAppKey: 重试超过五次,真的上传不了啦");
                            // 达到一定条件[上报异常]-日志标记
                            String code = null;
                            if (response != null && response.body() != null) {
                                code = response.body().getCode();
                            }
                            // The code is taken from the body when present; otherwise the log text
                            // becomes ": null".
                            SystemMonitorEnum.APPKEY_REPORT_BIZ_ERROR.log(": " + code, null);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<Boolean>> call, Throwable t) {
                    delayedUploadAppKeyRetryCount = 0;
                    LogUtil.e(TAG, "realUploadAppKey onFailure, retryCount: " + retryCount + ", Throwable: " + t.getMessage(), t);
                    retryCount++;
                    if (retryCount <= 10) {
                        // Same schedule as the response path, and the counter is shared, so mixed
                        // failure kinds add up toward the same limit of 10.
                        ThreadUtil.runOnUiThreadDelayed(() -> retryOnFailure(appKeyReq), retryCount * 20 * 1000L);
                    } else {
                        LogUtil.e(TAG, "realUploadAppKey: 重试超过五次,真的上传不了啦");
                        // 达到一定条件[上报异常]-日志标记
                        SystemMonitorEnum.APPKEY_REPORT_NETWORK_ERROR.log(": " + t.getMessage(), null);
                    }
                }

                // Both helpers re-enter realUploadAppKey with the same request object.
                private void retryOnResponse(UploadAppKeyReq appKeyReq) {
                    realUploadAppKey(appKeyReq);
                }

                private void retryOnFailure(UploadAppKeyReq appKeyReq) {
                    realUploadAppKey(appKeyReq);
                }

            });
        });
    }

    /**
     * Sets mode to 1 for the main display and channelSupport to 1 for a single screen. Unlike
     * uploadAppKey, it sends immediately even when appkey or utdid is empty.
     */
    public void calm3UploadAppKey(String shopId, String deviceId, boolean mainDisplay, boolean isSingleScreen) {
        LogUtil.i(TAG, "calm3UploadAppKey");
        long sId = Long.parseLong(shopId);
        String utdId = SyncServiceManager.getInstance().getUtdId(mContext);
        String appKey = "";
        if (SyncServiceManager.getInstance().getSyncConfigs() != null) {
            appKey = SyncServiceManager.getInstance().getSyncConfigs().appkey;
        }
        UploadAppKeyReq appKeyReq = new UploadAppKeyReq();
        appKeyReq.deviceId = deviceId;
        appKeyReq.shopId = sId;
        appKeyReq.utdid = utdId;
        appKeyReq.appKey = appKey;
        appKeyReq.mode = mainDisplay ? 1 : 0;
        appKeyReq.channelSupport = isSingleScreen ? 1 : 0;
        realUploadAppKey(appKeyReq);
    }

    public void uploadAppKey(String shopId, String deviceId) {
        // Throws NumberFormatException before anything else when the shop id is not numeric.
        long sId = Long.parseLong(shopId);
        String utdId = SyncServiceManager.getInstance().getUtdId(mContext);
        String appKey = "";
        if (SyncServiceManager.getInstance().getSyncConfigs() != null) {
            appKey = SyncServiceManager.getInstance().getSyncConfigs().appkey;
        }
        UploadAppKeyReq appKeyReq = new UploadAppKeyReq();
        appKeyReq.deviceId = deviceId;
        appKeyReq.shopId = sId;
        appKeyReq.utdid = utdId;
        appKeyReq.appKey = appKey;
        // When either value is missing, the counter is raised before scheduling, giving delays of
        // 10, 20, 30, 40 and 50 s. After the fifth wait it only logs and returns.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appKeyReq.utdid)) {
            LogUtil.e(TAG, "uploadAppKey-Fail, appKey or utdid is empty，RetryCount: " + delayedUploadAppKeyRetryCount + ", UploadAppKeyReq: " + appKeyReq);
            if (delayedUploadAppKeyRetryCount < 5) {
                delayedUploadAppKeyRetryCount++;
                ThreadUtil.runOnUiThreadDelayed(() -> uploadAppKey(shopId, deviceId), delayedUploadAppKeyRetryCount * 10 * 1000L);
            }
            return;
        }
        // Reached only with both appkey and utdid present.
        this.realUploadAppKey(appKeyReq);
    }

}
