package com.ralrolia.pos.client.service;

import com.ralrolia.pos.client.request.IotDeviceAuthRequest;
import com.ralrolia.pos.client.request.IotRefreshTokenRequest;
import com.ralrolia.pos.client.response.IotDeviceAuthResponse;
import com.ralrolia.pos.client.response.IotRefreshTokenResponse;
import com.ralrolia.pos.common.base.CommonBizResult;

/**
 * @Description: 设备授权
 * @Title: IotDeviceAuthService
 */
public interface IotDeviceAuthService {
    /**
     * 初始化证书（调用连接提供的接口进行设备授权）
     *
     * @param request 请求对象
     * @return IotDeviceAuthResponse
     */
    CommonBizResult<IotDeviceAuthResponse> initIotCertificate(IotDeviceAuthRequest request);

    /**
     * 刷新设备accessToken
     *
     * @param request 请求对象
     * @return IotRefreshTokenResponse
     */
    CommonBizResult<IotRefreshTokenResponse> refreshToken(IotRefreshTokenRequest request);
}
