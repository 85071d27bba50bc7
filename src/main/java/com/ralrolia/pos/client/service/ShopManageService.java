/*
 * Creates shops, looks them up by outShopId, and counts a shop's Server-mode devices inside
 * CommonBizResult.
 */
package com.ralrolia.pos.client.service;

import com.ralrolia.pos.client.domain.ShopDTO;
import com.ralrolia.pos.client.request.ShopManageRequest;
import com.ralrolia.pos.common.base.CommonBizResult;

public interface ShopManageService {

    boolean createShop(ShopManageRequest shopManageRequest);

    /**
     * The parameter is an outShopId even though the method name says shopId.
     */
    ShopDTO queryShopByShopId(Long outShopId);

    /**
     * 获取门店下Server模式设备数量信息
     */
    CommonBizResult<Integer> getWinPosNumber(Long outShopId);
}
