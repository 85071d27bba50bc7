/*
 * Pairs one IoT token with its keys; with no validation constraints, either field may be left
 * null.
 */
package com.ralrolia.pos.client.response;

import com.ralrolia.pos.client.domain.DeviceKeyDTO;
import com.ralrolia.pos.client.domain.DeviceTokenDTO;

import java.util.List;

import lombok.Data;

@Data
public class IotDeviceTokenKeyRelationResponse {

    /**
     * IoT-Token
     */
    private DeviceTokenDTO token;

    /**
     * IoT-key
     */
    private List<DeviceKeyDTO> keyList;
}
