package com.ralrolia.pos.client.service;

import com.ralrolia.pos.client.domain.ShopDTO;
import com.ralrolia.pos.client.request.DeviceAssignRequest;
import com.ralrolia.pos.common.base.CommonBizResult;

/**
 * @Description:
 * @Title: FusionDeviceAssignService
 */
public interface FusionDeviceAssignService {

    /**
     * 新开店铺查询a评台下发Server模式
     *
     * @param request 请求对象
     * @return 结果数据
     */
    CommonBizResult<Integer> queryWinPos(DeviceAssignRequest request);


    /**
     * 查询店铺信息
     *
     * @param request 请求对象
     * @return 结果数据
     */
    CommonBizResult<ShopDTO> queryShop(DeviceAssignRequest request);

    /**
     * 主设备authId分配
     *
     * @param request 请求对象
     * @return 结果数据
     */
    CommonBizResult<Boolean> assign(DeviceAssignRequest request);

    /**
     * 主设备authId解绑
     *
     * @param request 请求对象
     * @return 结果数据
     */
    CommonBizResult<Boolean> unassign(DeviceAssignRequest request);


    /**
     * 检测授权ID合法性
     *
     * @param request 请求对象
     * @return 结果数据
     */
    CommonBizResult<Integer> queryValid(DeviceAssignRequest request);

}
