/*
 * Carries a device authentication request in which deviceId, shopId, appId and sign must be
 * non-blank.
 */
package com.ralrolia.pos.client.request;

import com.ralrolia.pos.common.base.BaseRequest;

import java.util.Map;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class IotDeviceAuthRequest extends BaseRequest {
    @NotBlank
    private String deviceId;
    @NotBlank
    private String shopId;
    @NotBlank
    private String appId;
    @NotBlank
    private String sign;

    /**
     * Has no constraint, so it may be null.
     */
    private Map<String, String> extInfo;
}
