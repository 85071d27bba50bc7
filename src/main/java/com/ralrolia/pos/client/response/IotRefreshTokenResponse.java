/*
 * Holds the new IoT token and refresh token after a refresh; both must be non-null when Bean
 * Validation checks it.
 */
package com.ralrolia.pos.client.response;

import com.ralrolia.pos.client.domain.DeviceTokenDTO;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class IotRefreshTokenResponse {

    /**
     * IoT-Token
     */
    @NotNull
    private DeviceTokenDTO token;

    /**
     * 刷新-IoT-Token
     */
    @NotNull
    private DeviceTokenDTO refreshToken;
}
