package com.ralrolia.device.base.rpc.auth;

import com.ralrolia.device.base.rpc.auth.data.SaasCertificateData;
import com.ralrolia.device.base.rpc.auth.req.QueryActiveStatusReq;
import com.ralrolia.device.base.rpc.auth.resp.QueryActiveStatusResp;
import com.ralrolia.device.base.rpc.response.ApiResponse;
import com.ralrolia.device.base.rpc.saas.annotations.SaasApi;

import retrofit2.Call;

/**
 * The gateway's device authentication and activation calls.
 */
public interface AuthApiService {

    /**
     * Opens a gateway session for the device: the answer carries its token and salt.
     */
    @SaasApi(service = "com.ralrolia.pos.client.service.IotDeviceAuthService", method = "initAuth")
    Call<ApiResponse<SaasCertificateData>> initAuth(String deviceId, String shopId, String appId);

    @SaasApi(service = "com.ralrolia.pos.client.service.IotDeviceActivationService",
            method = "queryActive",
            argTypes = "com.ralrolia.pos.client.request.IotActiveStatusRequest")
    ApiResponse<QueryActiveStatusResp> queryActiveStatusCall(QueryActiveStatusReq req);
}
