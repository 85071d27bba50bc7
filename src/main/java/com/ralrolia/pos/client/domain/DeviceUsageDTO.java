/*
 * Holds a device model reference, usage text, extra info and an id, with Lombok-generated
 * accessors, equals and hashCode.
 */
package com.ralrolia.pos.client.domain;

import lombok.Data;

@Data
public class DeviceUsageDTO {
    private String deviceModelId;
    private String deviceUsage;
    private String extInfo;
    private Long id;

    @Override
    public String toString() {
        // The hash shown comes from Lombok's hashCode over all fields, so id affects it even
        // though id is not printed.
        return getClass().getSimpleName() + " [Hash = " + hashCode() + ", deviceModelId=" + deviceModelId
                + ", deviceUsage=" + deviceUsage + ", extInfo=" + extInfo + "]";
    }
}
