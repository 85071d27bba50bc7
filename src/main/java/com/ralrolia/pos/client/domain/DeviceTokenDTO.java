/*
 * Holds a token issued for a device. The validation annotations reject a blank id or token, and a
 * null or negative expiration.
 */
package com.ralrolia.pos.client.domain;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class DeviceTokenDTO {
    @NotBlank
    private String deviceId;

    @Min(0)
    @NotNull
    private Long expiration;

    @NotBlank
    private String token;

    public boolean canEqual(Object o) {
        return o instanceof DeviceTokenDTO;
    }
}
