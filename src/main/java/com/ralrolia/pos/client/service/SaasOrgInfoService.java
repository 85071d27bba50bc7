/*
 * Returns saasIds as a raw Long from a source string and IsvEnum, or wrapped in CommonBizResult
 * from a QuerySaasIdRequest.
 */
package com.ralrolia.pos.client.service;

import com.ralrolia.pos.client.enums.IsvEnum;
import com.ralrolia.pos.client.request.QuerySaasIdRequest;
import com.ralrolia.pos.common.base.CommonBizResult;

public interface SaasOrgInfoService {
    Long tryToGetSaasId(String source, IsvEnum isv);

    CommonBizResult<Long> queryShop(QuerySaasIdRequest request);
}
