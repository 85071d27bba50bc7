/*
 * Fills in missing APK download URLs for a master app and its relied apps, then reports the set
 * through an AppUrlRequestCallback. The setters configure the action before requestAppDownloadUrl
 * runs; only entries with an empty apkUrl are requested, each as its own asynchronous gateway
 * call. Each response writes apkUrl and getUrlState onto the entry object itself (0 while
 * requesting, 1 on success, 2 on failure) and then re-checks every entry in
 * processDownloadUrlResponse. The callback is made once that check finds nothing still pending:
 * success when no entry failed, failure otherwise. The AppInfo and DTO objects passed in are
 * changed in place.
 */
package com.ralrolia.saas.pos.appstore.sdk.install;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.response.ApiResponse;
import com.ralrolia.device.base.rpc.utils.HttpRespCheckUtil;
import com.ralrolia.saas.pos.appstore.sdk.appstore.entity.DownloadUrlEntity;
import com.ralrolia.saas.pos.appstore.sdk.bean.AppInfo;
import com.ralrolia.saas.pos.appstore.sdk.callback.AppUrlRequestCallback;
import com.ralrolia.saas.pos.appstore.sdk.error.ErrorCodeEnum;
import com.ralrolia.saas.pos.appstore.sdk.export.AppStoreSDKManager;
import com.ralrolia.saas.pos.appstore.sdk.http.req.DownloadUrlReq;
import com.ralrolia.saas.pos.appstore.sdk.http.resp.CheckAppNewVersionResp;
import com.ralrolia.saas.pos.appstore.sdk.http.service.AppStoreService;
import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil;
import com.ralrolia.saas.pos.appstore.sdk.utils.SunfirePointKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class AppUrlRequestAction {
    private static final String TAG = "AppUrlRequestAction";
    /**
     * Receives onSuccess with the master and the relied list, or onFailure with an error code,
     * description and throwable.
     */
    private AppUrlRequestCallback callback;
    private String deviceId;
    private AppInfo master;
    private List<CheckAppNewVersionResp.ReliedAppAndVersionDTO> reliedApps;
    /**
     * Used only in relied app requests; the master request takes the shop id from its own AppInfo.
     */
    private String shopId;
    private final AppStoreSDKManager sdkManager;

    public AppUrlRequestAction(AppStoreSDKManager sdkManager) {
        this.sdkManager = sdkManager;
    }

    private void callbackFailure(@NonNull ErrorCodeEnum codeEnum) {
        // The exception carries only the enum's string form, since there is no underlying error
        // here.
        callbackFailure(codeEnum, new Exception(codeEnum.toString()));
    }

    private void callbackSuccess() {
        if (this.callback != null) {
            this.callback.onSuccess(this.master, this.reliedApps);
        }
    }

    /**
     * Resetting each state to 0 before its request marks it pending; an entry left at 2 by an
     * earlier run would otherwise already count as finished and failed.
     */
    private void dispatchApkUrlRequestTask(List<CheckAppNewVersionResp.ReliedAppAndVersionDTO> needRequestUrlDTOs) {
        for (CheckAppNewVersionResp.ReliedAppAndVersionDTO dto : needRequestUrlDTOs) {
            dto.getUrlState = 0;
            requestReliedApkUrl(dto);
        }

        // The master is requested only when it has no URL; one that already has a URL counts as
        // done.
        if (TextUtils.isEmpty(this.master.apkUrl)) {
            this.master.getUrlState = 0;
            requestMasterApkUrl(this.master);
        }
    }

    /**
     * An entry counts as done once it has a URL or a state above 0; the first relied app with
     * neither stops the scan as still pending. Example: relied apps at state 1 and 2 with a master
     * that has a URL give no pending entries and one failure, so the failure callback is made.
     */
    private void processDownloadUrlResponse(Throwable e) {
        int requestFailure = 0;
        boolean isRequesting = false;
        if (this.reliedApps != null && !this.reliedApps.isEmpty()) {
            for (CheckAppNewVersionResp.ReliedAppAndVersionDTO dto : this.reliedApps) {
                if (!TextUtils.isEmpty(dto.apkUrl) || dto.getUrlState > 0) {
                    requestFailure += dto.getUrlState == 2 ? 1 : 0;
                } else {
                    LogUtil.i(TAG, "processDownloadUrlResponse, 正在进行的请求: " + dto);
                    isRequesting = true;
                    break;
                }
            }
        }

        // A master with no URL and state 0 or below is still waiting for its response, so no
        // callback is made yet.
        if (!isRequesting && (TextUtils.isEmpty(this.master.apkUrl) && this.master.getUrlState <= 0)) {
            LogUtil.i(TAG, "processDownloadUrlResponse, 宿主正在请求: ");
            isRequesting = true;
        }

        // Counted even when a relied app is pending; the count is only used once nothing is
        // pending.
        requestFailure += this.master.getUrlState == 2 ? 1 : 0;

        if (!isRequesting) {
            LogUtil.i(TAG, "processDownloadUrlResponse, requestFailure: " + requestFailure);
            if (requestFailure > 0) {
                callbackFailure(ErrorCodeEnum.APPSTORE_APP_URL_FAIL);
                SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_APP_URL_FAIL, "Y", "processDownloadUrlResponse-Failure: " + requestFailure + ", CheckAppNewVersionResp: " + this.master);
            } else {
                callbackSuccess();
                SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_APP_URL_SUCCESS, "Y", "processDownloadUrlResponse-SUCCESS: " + this.master.appPackage);
            }
        }
    }

    /**
     * A null master fails at once. When every relied app and the master already have URLs, success
     * is reported without any network call.
     */
    public void requestAppDownloadUrl() {
        if (this.master == null) {
            SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_APP_URL_FAIL, "N", "requestAppDownloadUrl-Fail: " + this.master + ", shopId: " + this.shopId + ", deviceId: " + this.deviceId);
            callbackFailure(ErrorCodeEnum.APPSTORE_APP_URL_FAIL);
            return;
        }
        List<CheckAppNewVersionResp.ReliedAppAndVersionDTO> needRequestUrlDTOs = new ArrayList<>();

        if (this.reliedApps != null && !this.reliedApps.isEmpty()) {
            LogUtil.i(TAG, "requestAppDownloadUrl, reliedApps: " + this.reliedApps);
            for (CheckAppNewVersionResp.ReliedAppAndVersionDTO dto : this.reliedApps) {
                if (TextUtils.isEmpty(dto.apkUrl)) {
                    needRequestUrlDTOs.add(dto);
                }
            }
        }

        LogUtil.i(TAG, "requestAppDownloadUrl, needRequestUrlDTOs: " + needRequestUrlDTOs.size() + ", masterUrl: " + this.master.apkUrl);
        if (needRequestUrlDTOs.isEmpty() && !TextUtils.isEmpty(this.master.apkUrl)) {
            callbackSuccess();
            SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_APP_URL_SUCCESS, "Y", "requestAppDownloadUrl-SUCCESS: " + this.master.appPackage);
        } else {
            dispatchApkUrlRequestTask(needRequestUrlDTOs);
        }
    }

    /**
     * Sends the installed version code of the package alongside the target version code, shop id,
     * shelves id and device id.
     */
    private void requestMasterApkUrl(@NonNull final AppInfo appInfo) {
        final int versionCode = sdkManager.getInstalledVersionCode(appInfo.appPackage);
        DownloadUrlReq reqBody = new DownloadUrlReq(appInfo.appId, appInfo.shopId, appInfo.appVersionCode, appInfo.shelvesId, false, this.deviceId, versionCode, "Android");
        LogUtil.i(TAG, "requestMasterApkUrl, getAppDownloadUrl-reqBody: " + reqBody);
        SaasGwClient.getInstance()
                .create(AppStoreService.class)
                .getAppDownloadUrl(reqBody)
                .enqueue(new Callback<ApiResponse<DownloadUrlEntity>>() {
                    @Override
                    public void onFailure(Call<ApiResponse<DownloadUrlEntity>> call, Throwable t) {
                        LogUtil.i(AppUrlRequestAction.TAG, "requestMasterApkUrl, getAppDownloadUrl-onFailure: " + t, true);
                        // A transport failure marks the master failed and re-checks, so the
                        // callback cannot wait on it forever.
                        appInfo.getUrlState = 2;
                        processDownloadUrlResponse(t);
                    }

                    @Override
                    public void onResponse(Call<ApiResponse<DownloadUrlEntity>> call, Response<ApiResponse<DownloadUrlEntity>> response) {
                        LogUtil.i(AppUrlRequestAction.TAG, "requestMasterApkUrl, getAppDownloadUrl-onResponse: " + response, true);
                        // Only an OK response whose data has a non-empty file path counts as
                        // success; any other response marks the entry failed.
                        if (HttpRespCheckUtil.isRespOk(response)) {
                            DownloadUrlEntity data = response.body().getData();
                            if (data != null && !TextUtils.isEmpty(data.getFilePath())) {
                                appInfo.apkUrl = data.getFilePath();
                                appInfo.getUrlState = 1;
                                processDownloadUrlResponse(null);
                                return;
                            }
                        }
                        appInfo.getUrlState = 2;
                        processDownloadUrlResponse(null);
                    }
                });
    }

    /**
     * Same flow as the master request, but the shop id comes from this action rather than from the
     * entry.
     */
    private void requestReliedApkUrl(@NonNull final CheckAppNewVersionResp.ReliedAppAndVersionDTO reliedApp) {
        LogUtil.i(TAG, "requestReliedApkUrl, reliedApp: " + reliedApp, true);
        int versionCode = sdkManager.getInstalledVersionCode(reliedApp.packageName);
        DownloadUrlReq reqBody = new DownloadUrlReq(reliedApp.appId, this.shopId, reliedApp.appVersionCode, reliedApp.shelvesId, false, this.deviceId, versionCode, "Android");
        LogUtil.i(TAG, "requestReliedApkUrl, getAppDownloadUrl-reqBody: " + reqBody);
        SaasGwClient.getInstance()
                .create(AppStoreService.class)
                .getAppDownloadUrl(reqBody)
                .enqueue(new Callback<ApiResponse<DownloadUrlEntity>>() {
                    @Override
                    public void onFailure(Call<ApiResponse<DownloadUrlEntity>> call, Throwable t) {
                        LogUtil.i(AppUrlRequestAction.TAG, "requestReliedApkUrl, getAppDownloadUrl-onFailure: " + t, true);
                        // Marking the relied app failed ends its pending state, which the overall
                        // check needs to finish.
                        reliedApp.getUrlState = 2;
                        processDownloadUrlResponse(t);
                    }

                    @Override
                    public void onResponse(Call<ApiResponse<DownloadUrlEntity>> call, Response<ApiResponse<DownloadUrlEntity>> response) {
                        LogUtil.i(AppUrlRequestAction.TAG, "requestReliedApkUrl, getAppDownloadUrl-onResponse: " + response);
                        if (HttpRespCheckUtil.isRespOk(response)) {
                            DownloadUrlEntity data = response.body().getData();
                            if (data != null && !TextUtils.isEmpty(data.getFilePath())) {
                                reliedApp.apkUrl = data.getFilePath();
                                reliedApp.getUrlState = 1;
                                processDownloadUrlResponse(null);
                                return;
                            }
                        }
                        reliedApp.getUrlState = 2;
                        processDownloadUrlResponse(null);
                    }
                });
    }

    /**
     * All setters must be called before requestAppDownloadUrl; nothing copies the objects, so
     * later changes are seen by pending responses.
     */
    public void setAppInfo(AppInfo info) {
        this.master = info;
    }

    public void setAppUrlRequestCallback(AppUrlRequestCallback callback) {
        this.callback = callback;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setReliedApps(List<CheckAppNewVersionResp.ReliedAppAndVersionDTO> reliedApps) {
        this.reliedApps = reliedApps;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * The code and description both come from the enum; the throwable is passed through unchanged.
     */
    private void callbackFailure(@NonNull ErrorCodeEnum codeEnum, Throwable e) {
        if (this.callback != null) {
            this.callback.onFailure(codeEnum.getCode(), codeEnum.getDesc(), e);
        }
    }
}
