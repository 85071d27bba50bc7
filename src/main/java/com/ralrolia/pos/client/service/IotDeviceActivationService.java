/*
 * Covers the device activation life cycle: checking that an ISV is active, activating and
 * unbinding devices, reading activation status, and resolving the relation between a device's
 * stored external ID and one passed in. Each call returns its data inside CommonBizResult.
 */
package com.ralrolia.pos.client.service;

import com.ralrolia.pos.client.request.CheckIsvRequest;
import com.ralrolia.pos.client.request.IotActiveStatusRequest;
import com.ralrolia.pos.client.request.IotDeviceActivationRequest;
import com.ralrolia.pos.client.request.IotDeviceUnbindRequest;
import com.ralrolia.pos.client.request.OutDeviceRelationRequest;
import com.ralrolia.pos.client.response.IotActiveStatusResponse;
import com.ralrolia.pos.client.response.IotDeviceActivationResponse;
import com.ralrolia.pos.common.base.CommonBizResult;

/**
 * @Description: 设备激活相关
 * @Title: IotDeviceActivationService
 */
public interface IotDeviceActivationService {
    /**
     * Checks whether the ISV described by the request is active and gives the answer as a Boolean.
     */
    CommonBizResult<Boolean> checkIsvActive(CheckIsvRequest request);

    /**
     * 设备激活
     *
     * @param request 请求对象
     * @return IotDeviceActivationResponse
     */
    CommonBizResult<IotDeviceActivationResponse> activate(IotDeviceActivationRequest request);

    /**
     * 设备解绑
     *
     * @param request 请求对象
     * @return 返回结果: true/false
     */
    CommonBizResult<Boolean> unbind(IotDeviceUnbindRequest request);


    /**
     * Returns activation status using the same request and response types as queryActive.
     */
    CommonBizResult<IotActiveStatusResponse> getActiveStatus(IotActiveStatusRequest request);

    /**
     * 查询是否激活
     *
     * @param request 请求对象
     * @return IotActiveStatusResponse
     */
    CommonBizResult<IotActiveStatusResponse> queryActive(IotActiveStatusRequest request);

    /**
     * 查询设备在保理平台的外部ID和传入的外部ID的绑定关系
     *
     * @param request 请求对象（包含设备在保理平台的外部ID和传入的外部ID以及ISV类型）
     * @return 绑定关系结果（true的外部对象：设备在保理平台的外部ID；false的外部对象：传入的外部ID）
     */
    CommonBizResult<IotActiveStatusResponse> getOutDeviceRelation(OutDeviceRelationRequest request);
}
