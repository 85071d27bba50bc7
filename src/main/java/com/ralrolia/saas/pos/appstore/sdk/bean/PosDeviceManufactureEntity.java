/*
 * Holds one device manufacturer as three mutable string fields, with a no-argument constructor and
 * a getter and setter for each. No value is checked or defaulted, so any field may be null.
 * PosDeviceModelEntity holds one of these in deviceManufacture and prints it through this class's
 * toString.
 */
package com.ralrolia.saas.pos.appstore.sdk.bean;

import java.io.Serializable;

public class PosDeviceManufactureEntity implements Serializable {
    private String manufacturerCode;
    private String manufacturerId;
    private String manufacturerName;

    public PosDeviceManufactureEntity() {
    }

    public String getManufacturerCode() {
        return this.manufacturerCode;
    }

    public String getManufacturerId() {
        return this.manufacturerId;
    }

    public String getManufacturerName() {
        return this.manufacturerName;
    }

    public void setManufacturerCode(String manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    public void setManufacturerId(String manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' and an empty
        // one as ''.
        return "PosDeviceManufactureEntity{manufacturerCode='" + this.manufacturerCode + '\'' + ", manufacturerId='" + this.manufacturerId + '\'' + ", manufacturerName='" + this.manufacturerName + '\'' + '}';
    }
}
