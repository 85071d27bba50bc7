/*
 * Pairs an OS type code with its display name, as a Lombok data object.
 */
package com.ralrolia.pos.client.domain;

import lombok.Data;

@Data
public class DeviceOsTypeDTO {
    private String deviceOsTypeCode;

    private String deviceOsTypeName;

    public boolean canEqual(Object o) {
        return o instanceof DeviceOsTypeDTO;
    }
}
