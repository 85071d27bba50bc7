/*
 * Describes one device model as a mutable bean. Scalar ids, names and flags sit beside one nested
 * manufacturer, one OS type and one device type object, plus two lists. Each setter stores the
 * reference it is given and each getter returns that same reference, so a caller that edits a
 * returned list or nested object also changes this model. Nothing is validated or defaulted, so
 * every field may be null until it is set, and the class implements Serializable, as do the three
 * nested types.
 */
package com.ralrolia.saas.pos.appstore.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class PosDeviceModelEntity implements Serializable {
    /**
     * This is a boxed Long, so an unset flag is null rather than 0, and unboxing it to a long
     * before it is set throws NullPointerException.
     */
    private Long allowUnbindFlag;
    private PosDeviceManufactureEntity deviceManufacture;
    private String deviceModelCode;
    private String deviceModelId;
    private String deviceModelImgUrl;
    private String deviceModelName;
    private String deviceModelNo;
    private PosDeviceOsTypeEntity deviceOsType;
    private PosDeviceTypeEntity deviceType;
    /**
     * Each usage entry carries its own deviceModelId, and nothing here checks that it matches this
     * model's deviceModelId.
     */
    private List<PosDeviceUsageEntity> deviceUsageList;
    /**
     * toString prints this value in full, so any log line built from the model also contains this
     * key.
     */
    private String iotAuthKey;
    /**
     * masterSlaveType and pictureType also exist on PosDeviceTypeEntity. The copies are separate
     * fields and nothing here keeps them in step.
     */
    private Long masterSlaveType;
    private String modelTypeId;
    private String otherFlag;
    private Long pictureType;
    private String productCode;
    private String softwareFlag;
    /**
     * The elements are untyped, so Java serialization of the model only succeeds if every element
     * is itself Serializable, which List<Object> does not enforce at compile time.
     */
    private List<Object> subDeviceList;

    public PosDeviceModelEntity() {
    }

    public Long getAllowUnbindFlag() {
        return this.allowUnbindFlag;
    }

    public PosDeviceManufactureEntity getDeviceManufacture() {
        return this.deviceManufacture;
    }

    public String getDeviceModelCode() {
        return this.deviceModelCode;
    }

    public String getDeviceModelId() {
        return this.deviceModelId;
    }

    public String getDeviceModelImgUrl() {
        return this.deviceModelImgUrl;
    }

    public String getDeviceModelName() {
        return this.deviceModelName;
    }

    public String getDeviceModelNo() {
        return this.deviceModelNo;
    }

    public PosDeviceOsTypeEntity getDeviceOsType() {
        return this.deviceOsType;
    }

    public PosDeviceTypeEntity getDeviceType() {
        return this.deviceType;
    }

    public List<PosDeviceUsageEntity> getDeviceUsageList() {
        // This returns the live list, not a copy, so adding to it changes this model's contents.
        return this.deviceUsageList;
    }

    public String getIotAuthKey() {
        return this.iotAuthKey;
    }

    public Long getMasterSlaveType() {
        return this.masterSlaveType;
    }

    public String getModelTypeId() {
        return this.modelTypeId;
    }

    public String getOtherFlag() {
        return this.otherFlag;
    }

    public Long getPictureType() {
        return this.pictureType;
    }

    public String getProductCode() {
        return this.productCode;
    }

    public String getSoftwareFlag() {
        return this.softwareFlag;
    }

    public List<Object> getSubDeviceList() {
        return this.subDeviceList;
    }

    public void setAllowUnbindFlag(Long allowUnbindFlag) {
        this.allowUnbindFlag = allowUnbindFlag;
    }

    public void setDeviceManufacture(PosDeviceManufactureEntity deviceManufacture) {
        this.deviceManufacture = deviceManufacture;
    }

    public void setDeviceModelCode(String deviceModelCode) {
        this.deviceModelCode = deviceModelCode;
    }

    public void setDeviceModelId(String deviceModelId) {
        this.deviceModelId = deviceModelId;
    }

    public void setDeviceModelImgUrl(String deviceModelImgUrl) {
        this.deviceModelImgUrl = deviceModelImgUrl;
    }

    public void setDeviceModelName(String deviceModelName) {
        this.deviceModelName = deviceModelName;
    }

    public void setDeviceModelNo(String deviceModelNo) {
        this.deviceModelNo = deviceModelNo;
    }

    public void setDeviceOsType(PosDeviceOsTypeEntity deviceOsType) {
        this.deviceOsType = deviceOsType;
    }

    public void setDeviceType(PosDeviceTypeEntity deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceUsageList(List<PosDeviceUsageEntity> deviceUsageList) {
        this.deviceUsageList = deviceUsageList;
    }

    public void setIotAuthKey(String iotAuthKey) {
        this.iotAuthKey = iotAuthKey;
    }

    public void setMasterSlaveType(Long masterSlaveType) {
        this.masterSlaveType = masterSlaveType;
    }

    public void setModelTypeId(String modelTypeId) {
        this.modelTypeId = modelTypeId;
    }

    public void setOtherFlag(String otherFlag) {
        this.otherFlag = otherFlag;
    }

    public void setPictureType(Long pictureType) {
        this.pictureType = pictureType;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setSoftwareFlag(String softwareFlag) {
        this.softwareFlag = softwareFlag;
    }

    public void setSubDeviceList(List<Object> subDeviceList) {
        this.subDeviceList = subDeviceList;
    }

    @Override
    public String toString() {
        // Only String fields are quoted. Long values, nested objects and lists print bare through
        // their own toString, so the device type shows up under the label DeviceType{ instead of
        // its class name.
        return "PosDeviceModelEntity{allowUnbindFlag=" + this.allowUnbindFlag + ", deviceManufacture=" + this.deviceManufacture + ", deviceModelCode='" + this.deviceModelCode + '\'' + ", deviceModelId='" + this.deviceModelId + '\'' + ", deviceModelImgUrl='" + this.deviceModelImgUrl + '\'' + ", deviceModelName='" + this.deviceModelName + '\'' + ", deviceModelNo='" + this.deviceModelNo + '\'' + ", deviceOsType=" + this.deviceOsType + ", deviceType=" + this.deviceType + ", deviceUsageList=" + this.deviceUsageList + ", iotAuthKey='" + this.iotAuthKey + '\'' + ", masterSlaveType=" + this.masterSlaveType + ", modelTypeId='" + this.modelTypeId + '\'' + ", otherFlag='" + this.otherFlag + '\'' + ", pictureType=" + this.pictureType + ", productCode='" + this.productCode + '\'' + ", softwareFlag='" + this.softwareFlag + '\'' + ", subDeviceList=" + this.subDeviceList + '}';
    }
}
