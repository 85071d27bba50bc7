/*
 * Resolves a saasId from a kryId, either wrapped in CommonBizResult or, with an IsvEnum, as a raw
 * Long.
 */
package com.ralrolia.pos.client.service;

import com.ralrolia.pos.client.enums.IsvEnum;
import com.ralrolia.pos.common.base.CommonBizResult;

/**
 * @Description:
 * @Title: IotCommonService
 */
public interface IotCommonService {
    CommonBizResult<Long> getSaasIdByKryId(Long kryId);

    Long getSaasIdByOutId(IsvEnum isv, Long kryId);
}
