/*
 * Looks up the main POS version for one shop and reports it through a BizCallback.
 * checkMainPosVersion first checks that shopId is non-empty and parses it as a long, then queries
 * the gateway directly only when the environment check is turned off and the gateway is already
 * initialised. Otherwise it runs the SDK manager's environment check and queries from that check's
 * success callback. The query returns its ApiResponse directly, so it runs on whichever thread
 * calls requestMainPosVersion.
 */
package com.ralrolia.saas.pos.appstore.sdk.install;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.exception.ApiException;
import com.ralrolia.device.base.rpc.response.ApiResponse;
import com.ralrolia.device.base.rpc.utils.HttpRespCheckUtil;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.saas.pos.appstore.sdk.bean.MainPosVersionEntity;
import com.ralrolia.saas.pos.appstore.sdk.callback.AppCallback;
import com.ralrolia.saas.pos.appstore.sdk.callback.BizCallback;
import com.ralrolia.saas.pos.appstore.sdk.error.ErrorCodeEnum;
import com.ralrolia.saas.pos.appstore.sdk.export.AppStoreSDKManager;
import com.ralrolia.saas.pos.appstore.sdk.http.service.AppStoreService;
import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil;
import com.ralrolia.saas.pos.appstore.sdk.utils.SunfirePointKt;

public class MainPosVerCheckAction {
    public static final String TAG = "MainPosVerCheckAction";
    private BizCallback<MainPosVersionEntity> callback;
    /**
     * Starts true, so the environment is checked on each call unless a caller turns it off.
     */
    private boolean isNeedCheckEnv = true;
    private final AppStoreSDKManager sdkManager;
    private String shopId;

    public MainPosVerCheckAction(@NonNull AppStoreSDKManager sdkManager) {
        this.sdkManager = sdkManager;
    }

    private void callbackFailure(ErrorCodeEnum codeEnum) {
        // No throwable is attached for failures that come from plain validation.
        callbackFailure(codeEnum, null);
    }

    private void callbackSuccess(MainPosVersionEntity entity) {
        if (this.callback != null) {
            this.callback.onSuccess(entity);
        }
    }

    /**
     * A failed environment check reports the init exception code, with the error text wrapped in a
     * new exception; the version query then never runs.
     */
    private void checkPreEnvironment(final Long shopIdL) {
        this.sdkManager.checkAndInitPreEnvironment(new AppCallback<ActivationInfo>() {
            @Override
            public void onFailure(String errorMsg) {
                LogUtil.i(MainPosVerCheckAction.TAG, "checkPreEnvironment-InitPreEnvironment-onFailure: " + errorMsg + ", shopId: " + shopIdL, true);
                ErrorCodeEnum initFail = ErrorCodeEnum.APPSTORE_SAAS_INIT_EXCEPTION;
                SunfirePointKt.sunfireReport(initFail, "N", "checkMainPosVersion-InitPreEnvironment-onFailure: " + errorMsg);
                callbackFailure(initFail, new Exception(errorMsg));
            }

            @Override
            public void onSuccess(ActivationInfo data) {
                LogUtil.i(MainPosVerCheckAction.TAG, "checkPreEnvironment-InitPreEnvironment-onSuccess: " + data, true);
                requestMainPosVersion(shopIdL);
            }
        });
    }

    /**
     * Any exception from the query or from checkResp ends in the version error code and returns
     * before data is read.
     */
    private void requestMainPosVersion(final Long shopIdL) {
        ApiResponse resp;
        try {
            resp = SaasGwClient.getInstance().create(AppStoreService.class).queryShopMainPosVersionCode(shopIdL);
            HttpRespCheckUtil.checkResp(resp);
        } catch (ApiException apiException) {
            LogUtil.e(TAG, "queryMainPosVersion-shopIdL: " + shopIdL + ", ApiException: " + apiException.getMessage(), true);
            apiException.printStackTrace();
            ErrorCodeEnum initFail = ErrorCodeEnum.APPSTORE_MAIN_POS_VERSION_ERROR;
            SunfirePointKt.sunfireReport(initFail, "N", "queryMainPosVersion-shopIdL: " + shopIdL + ", ApiException: " + apiException.getMessage());
            callbackFailure(initFail, apiException);
            return;
        } catch (Throwable th) {
            LogUtil.e(TAG, "queryMainPosVersion-shopIdL: " + shopIdL + ", ApiException: " + th.getMessage(), true);
            th.printStackTrace();
            ErrorCodeEnum initFail = ErrorCodeEnum.APPSTORE_MAIN_POS_VERSION_ERROR;
            SunfirePointKt.sunfireReport(initFail, "N", "queryMainPosVersion-shopIdL: " + shopIdL + ", Throwable: " + th.getMessage());
            callbackFailure(initFail, th);
            return;
        }
        LogUtil.i(TAG, "queryMainPosVersion-shopIdL: " + shopIdL + ", ApiResponse: " + resp.getData(), true);
        // A response that passes the check but carries no data gets the separate failure code
        // rather than the error code.
        MainPosVersionEntity mainPosVersionEntity = (MainPosVersionEntity) resp.getData();
        if (mainPosVersionEntity == null) {
            callbackFailure(ErrorCodeEnum.APPSTORE_MAIN_POS_VERSION_FAILURE);
        } else {
            callbackSuccess(mainPosVersionEntity);
        }
    }

    public void checkMainPosVersion() {
        // A null or empty shop id fails before any network work.
        if (TextUtils.isEmpty(shopId)) {
            callbackFailure(ErrorCodeEnum.APPSTORE_MAIN_POS_VERSION_NULL_SHOP_ID);
            return;
        }

        Long shopIdItem;
        try {
            // A shop id such as "12a" fails parsing and reports the same null shop id code, this
            // time with the exception attached.
            shopIdItem = Long.parseLong(shopId);
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "checkMainPosVersion, shopId:" + shopId + ", NumberFormatException: " + e.getMessage(), true);
            e.printStackTrace();
            callbackFailure(ErrorCodeEnum.APPSTORE_MAIN_POS_VERSION_NULL_SHOP_ID, e);
            return;
        } catch (Throwable e) {
            LogUtil.e(TAG, "checkMainPosVersion, shopId:" + shopId + ", Throwable: " + e.getMessage(), true);
            e.printStackTrace();
            callbackFailure(ErrorCodeEnum.APPSTORE_MAIN_POS_VERSION_NULL_SHOP_ID, e);
            return;
        }
        // Both conditions must hold to skip the environment step; an uninitialised gateway always
        // goes through checkPreEnvironment.
        if (!isNeedCheckEnv && SaasGwClient.getInstance().hasInitedSaasGw()) {
            requestMainPosVersion(shopIdItem);
            return;
        }
        checkPreEnvironment(shopIdItem);
    }

    /**
     * Without a callback, every result is silently dropped.
     */
    public void setCallback(BizCallback<MainPosVersionEntity> biz) {
        this.callback = biz;
    }

    public void setNeedCheckEnv(boolean needCheckEnv) {
        this.isNeedCheckEnv = needCheckEnv;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    private void callbackFailure(ErrorCodeEnum codeEnum, Throwable e) {
        // Failures pass the enum's code and description, and the throwable may be null.
        if (this.callback != null) {
            this.callback.onFailure(codeEnum.getCode(), codeEnum.getDesc(), e);
        }
    }
}
