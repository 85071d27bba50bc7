/*
 * Holds the device, shop and app ids in one process-wide instance and trades them for a gateway
 * certificate. init stores the ids, publishes device and shop through DeviceData, and must come
 * first. authenticate then calls initAuth synchronously, stores the certificate in
 * SaasCertificateData and hands its token to the callback, or reports the failure there.
 */
package com.ralrolia.device.base.rpc.auth;

import com.ralrolia.device.base.rpc.AuthCallback;
import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.auth.data.DeviceData;
import com.ralrolia.device.base.rpc.auth.data.SaasCertificateData;
import com.ralrolia.device.base.rpc.exception.ApiException;
import com.ralrolia.device.base.rpc.response.ApiResponse;
import com.ralrolia.device.base.rpc.utils.LogUtil;

import retrofit2.Response;

/**
 * The gateway session of this device: authenticates with the gateway's auth method and keeps the
 * token and salt it answers in SaasCertificateData, which HeaderInterceptor signs requests with.
 */
public class AuthManager {
    private static final String TAG = "AuthManager";
    private static final AuthManager INSTANCE = new AuthManager();

    private volatile String mDeviceId;
    private volatile String mShopId;
    private volatile String mAppId;
    private volatile boolean mInited;

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public void init(String deviceId, String shopId, String appId) {
        mDeviceId = deviceId;
        mShopId = shopId;
        mAppId = appId;
        // DeviceData is written before mInited turns true, so a caller that sees hasInited true
        // can already read the device and shop.
        DeviceData.write(new DeviceData(deviceId, shopId));
        mInited = true;
    }

    public boolean hasInited() {
        return mInited;
    }

    /**
     * Blocks on the caller's thread. A rejected authentication fails with an auth ApiException.
     */
    public void authenticate(AuthCallback callback) {
        SaasCertificateData certificate;
        try {
            certificate = requestCertificate();
        } catch (Throwable e) {
            LogUtil.e(TAG, "authenticate failed: " + e);
            callback.onAuthFail(e);
            return;
        }
        // The certificate is stored before the callback runs, so SaasCertificateData.read inside
        // onAuthSuccess already returns the new token and salt.
        SaasCertificateData.write(certificate);
        callback.onAuthSuccess(certificate.token);
    }

    public void refreshToken(AuthCallback callback) {
        // A refresh is a full new authentication with the same ids; there is no separate refresh
        // call.
        authenticate(callback);
    }

    private SaasCertificateData requestCertificate() throws Exception {
        // Checked inside authenticate's try, so a missing init reaches the callback as onAuthFail
        // instead of being thrown to the caller.
        if (!mInited) {
            throw new IllegalStateException("Please call init first.");
        }
        AuthApiService service = SaasGwClient.getInstance().create(AuthApiService.class,
                SaasGwClient.getInstance().getAuthApiEnv());
        Response<ApiResponse<SaasCertificateData>> response = service.initAuth(mDeviceId, mShopId, mAppId).execute();
        ApiResponse<SaasCertificateData> result = response.body();
        // An HTTP failure or an empty body is a plain ApiException carrying the HTTP status code,
        // not marked as an auth error.
        if (!response.isSuccessful() || result == null) {
            throw new ApiException(String.valueOf(response.code()), response.message());
        }
        // A reply the service rejected, or one without data or token, is marked as an auth error,
        // which isAuthException then reports.
        if (!result.isSuccess() || result.getData() == null || result.getData().token == null) {
            throw ApiException.authException(result.getCode(), result.getMessage());
        }
        return result.getData();
    }
}
