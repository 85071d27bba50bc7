/*
 * Declares a Retrofit call that fetches the POS device model, wrapped in an ApiResponse, through a
 * remote device-activation query.
 */
package com.ralrolia.device.devicemng.http;

import com.ralrolia.device.base.rpc.response.ApiResponse;
import com.ralrolia.device.base.rpc.saas.annotations.SaasApi;
import com.ralrolia.device.devicemng.data.PosTypeEntity;
import com.ralrolia.device.devicemng.data.PosTypeReq;

import retrofit2.Call;

/**
 * The annotation's argTypes names a remote request class, while callers pass the local PosTypeReq.
 */
public interface PosTypeService {
    /**
     * 返回POS机型
     */
    @SaasApi(service = "com.ralrolia.pos.client.service.IotDeviceActivationService",
            method = "queryActive",
            argTypes = "com.ralrolia.pos.client.request.IotActiveStatusRequest")
    Call<ApiResponse<PosTypeEntity>> getPosType(PosTypeReq request);
}
