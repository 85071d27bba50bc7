/*
 * Holds one device type record: a code, an id, a name, a parent id and three Long values, all
 * mutable and unchecked. The Long fields are boxed, so they read as null until they are set.
 * PosDeviceModelEntity holds one of these in deviceType, and that class also keeps its own
 * separate masterSlaveType and pictureType.
 */
package com.ralrolia.saas.pos.appstore.sdk.bean;

import java.io.Serializable;

public class PosDeviceTypeEntity implements Serializable {
    private String deviceTypeCode;
    private String deviceTypeId;
    private String deviceTypeName;
    private Long masterSlaveType;
    private Long number;
    /**
     * The parent is kept as a String id, not as an object reference, so nothing here resolves it
     * or checks that it exists.
     */
    private String parentId;
    private Long pictureType;

    public PosDeviceTypeEntity() {
    }

    public String getDeviceTypeCode() {
        return this.deviceTypeCode;
    }

    public String getDeviceTypeId() {
        return this.deviceTypeId;
    }

    public String getDeviceTypeName() {
        return this.deviceTypeName;
    }

    public Long getMasterSlaveType() {
        return this.masterSlaveType;
    }

    public Long getNumber() {
        return this.number;
    }

    public String getParentId() {
        return this.parentId;
    }

    public Long getPictureType() {
        return this.pictureType;
    }

    public void setDeviceTypeCode(String deviceTypeCode) {
        this.deviceTypeCode = deviceTypeCode;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public void setMasterSlaveType(Long masterSlaveType) {
        this.masterSlaveType = masterSlaveType;
    }

    public void setNumber(Long number) {
        this.number = number;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPictureType(Long pictureType) {
        this.pictureType = pictureType;
    }

    @Override
    public String toString() {
        // The printed label is DeviceType{, not the class name, so a search of the logs for
        // PosDeviceTypeEntity will not find these entries. String fields are quoted and Long
        // fields are not.
        return "DeviceType{deviceTypeCode='" + this.deviceTypeCode + '\'' + ", deviceTypeId='" + this.deviceTypeId + '\'' + ", deviceTypeName='" + this.deviceTypeName + '\'' + ", masterSlaveType=" + this.masterSlaveType + ", number=" + this.number + ", parentId='" + this.parentId + '\'' + ", pictureType=" + this.pictureType + '}';
    }
}
