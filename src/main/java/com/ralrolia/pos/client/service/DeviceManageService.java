package com.ralrolia.pos.client.service;

import com.ralrolia.pos.client.domain.BindDeviceSummaryDTO;
import com.ralrolia.pos.client.domain.DeviceCollectDTO;
import com.ralrolia.pos.client.domain.DeviceDTO;
import com.ralrolia.pos.client.request.BindDeviceQueryRequest;
import com.ralrolia.pos.client.request.CheckExistDeviceRequest;
import com.ralrolia.pos.client.request.DeviceQueryRequest;
import com.ralrolia.pos.client.request.DeviceUntieRequest;
import com.ralrolia.pos.client.request.DeviceUpdateRequest;
import com.ralrolia.pos.client.request.IotDeviceQueryRequest;
import com.ralrolia.pos.common.base.CommonBizResult;
import com.ralrolia.pos.common.base.Pagination;

import java.util.List;

/**
 * @Description: 设备管理相关接口
 * @Title: DeviceManageService
 */
public interface DeviceManageService {

    /**
     * 分页查询绑定设备列表
     *
     * @return
     */
    CommonBizResult<Pagination<BindDeviceSummaryDTO>> queryBindDeviceListByCondition(BindDeviceQueryRequest bindDeviceQueryRequest);

    /**
     * 查询设备列表
     *
     * @return
     */
    CommonBizResult<List<DeviceDTO>> queryDeviceList(DeviceQueryRequest deviceQueryRequest);

    /**
     * 查询设备详情
     *
     * @return
     */
    CommonBizResult<DeviceDTO> queryDeviceDetail(DeviceQueryRequest deviceQueryRequest);

    /**
     * 查询三方设备详情
     *
     * @return
     */
    CommonBizResult<DeviceDTO> queryIotDeviceDetail(IotDeviceQueryRequest iotDeviceQueryRequest);

    /**
     * 查询三方设备列表
     *
     * @return
     */
    CommonBizResult<DeviceCollectDTO> queryDeviceCollect(DeviceQueryRequest deviceQueryRequest);

    /**
     * 根据shopId和 outDeviceId 查询device对象
     *
     * @param shopId
     * @param outDeviceId tip：实际上该方法允许outDeviceId为null的情况，但不建议使用去进行查询操作（有性能问题）。
     * @return
     */
    List<DeviceDTO> queryDeviceByShopIdAndOutDeviceId(Long shopId, String outDeviceId);

    /**
     * 更新设备在线状态
     * TIP：用于unsubscribe主动更新
     *
     * @param shopId
     * @param outDeviceId
     * @param isOnline
     * @return
     */
    CommonBizResult<Boolean> updateDeviceOnlineStatus(Long shopId, String outDeviceId, Boolean isOnline);

    /**
     * 设备更新
     *
     * @param deviceUpdateRequest
     * @return
     */
    CommonBizResult<Boolean> deviceUpdate(DeviceUpdateRequest deviceUpdateRequest);

    /**
     * 设备解绑
     *
     * @param deviceUntieRequest
     * @return
     */
    CommonBizResult<Boolean> deviceUntie(DeviceUntieRequest deviceUntieRequest);

    /**
     * 检查是否存在在线设备
     *
     * @param checkExistDeviceRequest
     * @return
     */
    CommonBizResult<Boolean> checkExistDevice(CheckExistDeviceRequest checkExistDeviceRequest);
}
