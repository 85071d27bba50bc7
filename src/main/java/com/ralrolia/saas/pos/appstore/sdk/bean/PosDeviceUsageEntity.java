/*
 * Holds one usage entry for a device model: its own Long id, the usage text and the id of the
 * model it belongs to. PosDeviceModelEntity keeps a list of these, and nothing checks that
 * deviceModelId matches the model holding the entry.
 */
package com.ralrolia.saas.pos.appstore.sdk.bean;

import java.io.Serializable;

public class PosDeviceUsageEntity implements Serializable {
    private String deviceModelId;
    private String deviceUsage;
    private Long id;

    public PosDeviceUsageEntity() {
    }

    public String getDeviceModelId() {
        return this.deviceModelId;
    }

    public String getDeviceUsage() {
        return this.deviceUsage;
    }

    public Long getId() {
        return this.id;
    }

    public void setDeviceModelId(String deviceModelId) {
        this.deviceModelId = deviceModelId;
    }

    public void setDeviceUsage(String deviceUsage) {
        this.deviceUsage = deviceUsage;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // The id is a boxed Long and prints bare, so an unset id appears as null without quotes.
        return "PosDeviceUsageEntity{deviceModelId='" + this.deviceModelId + '\'' + ", deviceUsage='" + this.deviceUsage + '\'' + ", id=" + this.id + '}';
    }
}
