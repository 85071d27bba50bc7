/*
 * Declares a Retrofit call that queries devices bound under given conditions and returns their
 * summaries as one page inside an ApiResponse.
 */
package com.ralrolia.device.devicemng.http;

import com.ralrolia.device.base.rpc.response.ApiResponse;
import com.ralrolia.device.base.rpc.saas.annotations.SaasApi;
import com.ralrolia.pos.client.domain.BindDeviceSummaryDTO;
import com.ralrolia.pos.client.request.BindDeviceQueryRequest;
import com.ralrolia.pos.common.base.Pagination;

import retrofit2.Call;

/**
 * Each method returns an unsent Call, so nothing reaches the remote service until the caller runs
 * execute() or enqueue().
 */
public interface DeviceManagerService {
    /**
     * 根据条件查找绑定设备信息
     */
    @SaasApi(
            service = "com.ralrolia.pos.client.service.DeviceManageService",
            method = "queryBindDeviceListByCondition",
            argTypes = "com.ralrolia.pos.client.request.BindDeviceQueryRequest")
    Call<ApiResponse<Pagination<BindDeviceSummaryDTO>>> queryBindDeviceListByCondition(BindDeviceQueryRequest param);
}
