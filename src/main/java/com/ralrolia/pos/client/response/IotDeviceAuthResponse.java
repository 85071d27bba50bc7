/*
 * Holds the IoT token, refresh token and keys issued to an authenticated device.
 */
package com.ralrolia.pos.client.response;

import com.ralrolia.pos.client.domain.DeviceKeyDTO;
import com.ralrolia.pos.client.domain.DeviceTokenDTO;

import java.util.List;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.NotEmpty;

import lombok.Data;

/**
 * These constraints apply only when Bean Validation checks the object; a null token or an empty or
 * null keyList then fails.
 */
@Data
public class IotDeviceAuthResponse {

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

    /**
     * IoT-key
     */
    @NotEmpty
    private List<DeviceKeyDTO> keyList;
}
