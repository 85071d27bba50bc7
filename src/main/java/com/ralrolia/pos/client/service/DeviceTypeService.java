package com.ralrolia.pos.client.service;

import com.ralrolia.pos.client.domain.DeviceTypeDTO;
import com.ralrolia.pos.client.request.DeviceTypeQueryRequest;
import com.ralrolia.pos.client.request.DeviceTypeUpdateRequest;
import com.ralrolia.pos.common.base.CommonBizResult;
import com.ralrolia.pos.common.base.Pagination;

import java.util.List;

/**
 * @Description:
 * @Title: DeviceTypeService
 */
public interface DeviceTypeService {
    /**
     * 查询全部设备分类列表（不分页）
     *
     * @return 设备分类列表
     */
    CommonBizResult<List<DeviceTypeDTO>> queryAllDeviceTypeList();

    /**
     * 查询全部设备分类列表（分页）
     *
     * @return 设备分类列表
     */
    CommonBizResult<Pagination<DeviceTypeDTO>> queryAllDeviceTypeList(DeviceTypeQueryRequest deviceTypeQueryRequest);

    /**
     * 根据自增id查询设备分类
     *
     * @return 设备分类
     */
    CommonBizResult<DeviceTypeDTO> queryByAutoIncrementId(Long autoIncrementId);

    /**
     * 更新设备分类
     *
     * @param deviceTypeUpdateRequest 设备分类更新请求对象
     * @return result
     */
    CommonBizResult<Boolean> updateDeviceType(DeviceTypeUpdateRequest deviceTypeUpdateRequest);

    /**
     * 判断设备类型是否可删除
     *
     * @param deviceTypeId
     * @return
     */
    CommonBizResult<Boolean> checkDeviceType(Integer deviceTypeId);
}
