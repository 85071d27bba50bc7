/*
 * Manages the main POS of a shop: querying it by shopId, designating it through a
 * SpecifyMainPosRequest in two ways, and reading the POS mode as a PosModeResponse.
 */
package com.ralrolia.pos.client.service;

import com.ralrolia.pos.client.domain.DeviceDTO;
import com.ralrolia.pos.client.request.PosModeRequest;
import com.ralrolia.pos.client.request.SpecifyMainPosRequest;
import com.ralrolia.pos.client.response.PosModeResponse;
import com.ralrolia.pos.common.base.CommonBizResult;

/**
 * @Description:
 * @Title: MasterSlaveService
 */
public interface MasterSlaveService {
    CommonBizResult<DeviceDTO> queryMainPos(Long shopId);

    CommonBizResult<Boolean> specifyMainPos(SpecifyMainPosRequest specifyMainPosRequest);

    /**
     * Shares its request type with specifyMainPos.
     */
    CommonBizResult<Boolean> specifyMainDeviceById(SpecifyMainPosRequest specifyMainPosRequest);

    CommonBizResult<PosModeResponse> queryPosMode(PosModeRequest posModeRequest);

}
