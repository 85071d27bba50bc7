package com.ralrolia.pos.client.service;

import com.ralrolia.pos.client.domain.DeviceDTO;
import com.ralrolia.pos.client.request.GetDeviceByIdRequest;
import com.ralrolia.pos.client.request.GetDeviceListRequest;
import com.ralrolia.pos.common.base.CommonBizResult;

import java.util.List;

/**
 * @Description: 查询设备接口(提供给三方isv使用)
 * @Title: IotDeviceReadService
 */
public interface IotDeviceReadService {

    /**
     * 查询组织下的所有设备
     *
     * @param request 请求对象
     * @return 设备列表
     */
    CommonBizResult<List<DeviceDTO>> listByBindOrgId(GetDeviceListRequest request);

    /**
     * 查询单个设备详情
     *
     * @param request 请求对象
     * @return 设备详情
     */
    CommonBizResult<DeviceDTO> getByDeviceId(GetDeviceByIdRequest request);

}
