/*
 * Declares the list, update and delete operations on device groups, each taking its own request
 * object and returning its outcome wrapped in CommonBizResult. The query gives back a List of
 * DeviceGroupDTO, while update and delete report their outcome only as a Boolean, so callers must
 * read the result wrapper rather than expect an updated object.
 */
package com.ralrolia.pos.client.service;

import com.ralrolia.pos.client.domain.DeviceGroupDTO;
import com.ralrolia.pos.client.request.DeviceGroupDelRequest;
import com.ralrolia.pos.client.request.DeviceGroupQueryRequest;
import com.ralrolia.pos.client.request.DeviceGroupRequest;
import com.ralrolia.pos.common.base.CommonBizResult;

import java.util.List;

public interface DeviceGroupService {
    /**
     * 查询设备分组列表
     *
     * @param deviceGroupQueryRequest
     * @return
     */
    CommonBizResult<List<DeviceGroupDTO>> queryDeviceGroupList(DeviceGroupQueryRequest deviceGroupQueryRequest);

    /**
     * 更新设备分组
     *
     * @param deviceGroupRequest
     * @return
     */
    CommonBizResult<Boolean> updateDeviceGroup(DeviceGroupRequest deviceGroupRequest);

    /**
     * 删除设备分组
     *
     * @param deviceGroupDelRequest
     * @return
     */
    CommonBizResult<Boolean> deleteDeviceGroup(DeviceGroupDelRequest deviceGroupDelRequest);

}
