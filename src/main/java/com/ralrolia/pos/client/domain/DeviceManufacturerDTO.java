/*
 * Holds a device manufacturer's ID, code and name as plain strings with Lombok-generated
 * accessors.
 */
package com.ralrolia.pos.client.domain;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class DeviceManufacturerDTO {
    /**
     * 厂商ID
     */
    private String manufacturerId;
    /**
     * 厂商Code
     */
    private String manufacturerCode;
    /**
     * 厂商名称
     */
    private String manufacturerName;
}
