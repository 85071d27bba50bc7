/*
 * Pairs a device key string with its key type as a plain data holder.
 */
package com.ralrolia.pos.client.domain;

import com.ralrolia.pos.client.enums.DeviceKeyTypeEnum;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class DeviceKeyDTO {
    /**
     * 设备Key
     */
    @NotBlank
    private String key;
    /**
     * 设备KEY类型,{@link DeviceKeyTypeEnum}
     */

    private DeviceKeyTypeEnum deviceKeyType;
}
