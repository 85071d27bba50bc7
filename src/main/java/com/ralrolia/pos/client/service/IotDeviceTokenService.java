/*
 * Looks up the token-key relation for an access token and returns it directly, without a
 * CommonBizResult wrapper.
 */
package com.ralrolia.pos.client.service;

import com.ralrolia.pos.client.response.IotDeviceTokenKeyRelationResponse;

/**
 * @Description:
 * @Title: IotDeviceTokenService
 */
public interface IotDeviceTokenService {
    IotDeviceTokenKeyRelationResponse getTokenKeyRelation(String accessToken);
}
