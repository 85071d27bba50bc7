/*
 * Accepts device uploads of basic info and of network info, and each reports success as a Boolean
 * inside CommonBizResult.
 */
package com.ralrolia.pos.client.service;

import com.ralrolia.pos.client.request.UploadBasicInfoRequest;
import com.ralrolia.pos.client.request.UploadNetworkInfoRequest;
import com.ralrolia.pos.common.base.CommonBizResult;

/**
 * @Description:
 * @Title: IotDeviceUploadService
 */
public interface IotDeviceUploadService {
    CommonBizResult<Boolean> uploadBasicInfo(UploadBasicInfoRequest request);

    CommonBizResult<Boolean> uploadNetworkInfo(UploadNetworkInfoRequest request);
}
