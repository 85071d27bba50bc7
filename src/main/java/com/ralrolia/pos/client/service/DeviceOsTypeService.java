package com.ralrolia.pos.client.service;

import com.ralrolia.pos.client.domain.DeviceOsTypeDTO;
import com.ralrolia.pos.common.base.CommonBizResult;

import java.util.List;

/**
 * @Description: 设备操作系统服务
 * @Title: DeviceOsTypeService
 */
public interface DeviceOsTypeService {
    /**
     * 获取所有的设备操作系统信息
     *
     * @return 设备操作系统列表
     */
    CommonBizResult<List<DeviceOsTypeDTO>> queryAllDeviceOsTypeList();
}
