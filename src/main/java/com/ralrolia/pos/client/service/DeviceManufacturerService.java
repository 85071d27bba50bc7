package com.ralrolia.pos.client.service;

import com.ralrolia.pos.client.domain.DeviceManufacturerDTO;
import com.ralrolia.pos.common.base.CommonBizResult;

import java.util.List;

/**
 * @Description:
 * @Title: DeviceManufacturerService
 */
public interface DeviceManufacturerService {

    /**
     * 查询全部设备厂商列表
     *
     * @return 设备厂商列表
     */
    CommonBizResult<List<DeviceManufacturerDTO>> queryAllDeviceManufactureList();

}
