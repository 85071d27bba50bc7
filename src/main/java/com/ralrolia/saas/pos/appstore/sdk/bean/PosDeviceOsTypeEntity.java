/*
 * Pairs an operating-system type code with its display name as two mutable, unchecked strings.
 * PosDeviceModelEntity holds one in deviceOsType and includes this toString output in its own.
 */
package com.ralrolia.saas.pos.appstore.sdk.bean;

import java.io.Serializable;

public class PosDeviceOsTypeEntity implements Serializable {
    private String deviceOsTypeCode;
    private String deviceOsTypeName;

    public PosDeviceOsTypeEntity() {
    }

    public String getDeviceOsTypeCode() {
        return this.deviceOsTypeCode;
    }

    public String getDeviceOsTypeName() {
        return this.deviceOsTypeName;
    }

    public void setDeviceOsTypeCode(String deviceOsTypeCode) {
        this.deviceOsTypeCode = deviceOsTypeCode;
    }

    public void setDeviceOsTypeName(String deviceOsTypeName) {
        this.deviceOsTypeName = deviceOsTypeName;
    }

    @Override
    public String toString() {
        // Both values are quoted, so null prints as 'null'.
        return "PosDeviceOsTypeEntity{deviceOsTypeCode='" + this.deviceOsTypeCode + '\'' + ", deviceOsTypeName='" + this.deviceOsTypeName + '\'' + '}';
    }
}
