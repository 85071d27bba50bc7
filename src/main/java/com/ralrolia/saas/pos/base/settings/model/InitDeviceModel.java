/*
 * Carries one device's registration record: identifiers, shop and application links, device type
 * codes, binding and role flags, a secret key and status fields. It is a mutable bean with one
 * getter and setter per field. No accessor holds any logic, so values are stored and returned as
 * given. No field has a default, so each starts null.
 */
package com.ralrolia.saas.pos.base.settings.model;

import java.util.Date;

public class InitDeviceModel {
    /**
     * A numeric Long key, unlike the String ids of the printer and template models in this
     * package.
     */
    private Long id;

    private Date gmtCreate;

    private Date gmtModified;

    private String goodsNo;

    private String shopId;

    private String applicationTypeId;

    private Integer deviceType;

    private String posNo;

    private String clientId;

    private String deviceMac;

    /**
     * A boxed Integer, so it may be null, and callers must null-check before unboxing it.
     */
    private Integer autobind;

    /**
     * The Boolean flags are nullable, so if (getIsBindPos()) throws NullPointerException when
     * unset, while Boolean.TRUE.equals(...) treats null as false.
     */
    private Boolean isBindPos;

    private Boolean isCashierEquip;

    private Boolean isMainPos;

    /**
     * Stored and returned unchanged as a plain String; nothing here encodes it.
     */
    private String secretKey;

    private Integer module;

    private Integer bindDeviceType;

    private Integer status;

    private String location;

    private Boolean isDelicaciesMeal;

    private Boolean isKdsDevice;

    private Integer padNo;

    /**
     * Kept separate from deviceType and bindDeviceType, and no setter derives one of these from
     * another.
     */
    private Integer usingDeviceType;

    public String getApplicationTypeId() {
        return applicationTypeId;
    }

    public Integer getAutobind() {
        return autobind;
    }

    public Integer getBindDeviceType() {
        return bindDeviceType;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public Date getGmtModified() {
        return gmtModified;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public Long getId() {
        return id;
    }

    /**
     * Bean tools read getIsBindPos as the property isBindPos, not bindPos, so renaming it changes
     * the mapped property name. The same holds for every other getIs accessor here.
     */
    public Boolean getIsBindPos() {
        return isBindPos;
    }

    public Boolean getIsCashierEquip() {
        return isCashierEquip;
    }

    public Boolean getIsDelicaciesMeal() {
        return isDelicaciesMeal;
    }

    public Boolean getIsKdsDevice() {
        return isKdsDevice;
    }

    public Boolean getIsMainPos() {
        return isMainPos;
    }

    public String getLocation() {
        return location;
    }

    public Integer getModule() {
        return module;
    }

    public Integer getPadNo() {
        return padNo;
    }

    public String getPosNo() {
        return posNo;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getShopId() {
        return shopId;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getUsingDeviceType() {
        return usingDeviceType;
    }

    public void setApplicationTypeId(String applicationTypeId) {
        this.applicationTypeId = applicationTypeId;
    }

    public void setAutobind(Integer autobind) {
        this.autobind = autobind;
    }

    public void setBindDeviceType(Integer bindDeviceType) {
        this.bindDeviceType = bindDeviceType;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Keeps the passed Date itself, so later changes the caller makes to it show up in this model.
     */
    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsBindPos(Boolean isBindPos) {
        this.isBindPos = isBindPos;
    }

    public void setIsCashierEquip(Boolean isCashierEquip) {
        this.isCashierEquip = isCashierEquip;
    }

    public void setIsDelicaciesMeal(Boolean isDelicaciesMeal) {
        this.isDelicaciesMeal = isDelicaciesMeal;
    }

    public void setIsKdsDevice(Boolean isKdsDevice) {
        this.isKdsDevice = isKdsDevice;
    }

    public void setIsMainPos(Boolean isMainPos) {
        this.isMainPos = isMainPos;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setModule(Integer module) {
        this.module = module;
    }

    public void setPadNo(Integer padNo) {
        this.padNo = padNo;
    }

    public void setPosNo(String posNo) {
        this.posNo = posNo;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUsingDeviceType(Integer usingDeviceType) {
        this.usingDeviceType = usingDeviceType;
    }
}
