/*
 * Carries a refresh token and sign; neither field carries a validation constraint.
 */
package com.ralrolia.pos.client.request;

import com.ralrolia.pos.common.base.BaseRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class IotRefreshTokenRequest extends BaseRequest {
    private String refreshToken;
    private String sign;
}
