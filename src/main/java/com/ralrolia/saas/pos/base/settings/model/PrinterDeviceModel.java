/*
 * Holds one printer's configuration for a shop: id and name, MAC and network addresses, type,
 * brand and model, backup printer, concentration, ring, proxy, flag, paper size, health status and
 * sort fields. It is a mutable bean whose getters and setters only read and write the fields.
 * There are no defaults, checks or cross-field rules, so every field starts null.
 */
package com.ralrolia.saas.pos.base.settings.model;

import java.util.Date;

public class PrinterDeviceModel {

    /**
     * A String id, unlike the Long id of InitDeviceModel.
     */
    private String id;

    private Date gmtCreate;

    private Date gmtModified;

    private String shopId;

    private String name;

    private String macAddress;

    private Integer deviceType;

    /**
     * Brand and model are each kept twice, as an Integer ID and a String name. Setting one does
     * not update the other, so callers must keep both in step.
     */
    private Integer deviceBrandId;

    private String deviceBrandName;

    private Integer deviceModel;

    private String deviceModelName;

    private String address;

    /**
     * An Integer flag beside a String backup device ID. Nothing here requires the ID to be set
     * when the flag is, or cleared when it is not.
     */
    private Integer isOpenBakPrinter;

    private String bakPrinterDeviceId;

    private Integer concentration;

    /**
     * Like isOpenBakPrinter, a nullable Integer, and ringCount below is stored whatever this flag
     * holds.
     */
    private Integer isOpenRing;

    private Integer ringCount;

    private String proxyAddress;

    /**
     * A String, while enableFlag and statusFlag are Integers, so it must be compared as text, not
     * against integer codes.
     */
    private String defaultFlag;

    private Integer enableFlag;

    private Integer statusFlag;

    private Integer printerKind;

    /**
     * The three paper fields are independent nullable Integers, with no units or ranges enforced
     * here.
     */
    private Integer paperSpace;

    private Integer paperWidth;

    private Integer paperHeight;

    private Integer healthStatus;

    /**
     * Nullable, so a comparator that unboxes it throws NullPointerException on an unset value, and
     * sorting code must handle null.
     */
    private Integer sort;

    public String getAddress() {
        return address;
    }

    public String getBakPrinterDeviceId() {
        return bakPrinterDeviceId;
    }

    public Integer getConcentration() {
        return concentration;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public Integer getDeviceBrandId() {
        return deviceBrandId;
    }

    public String getDeviceBrandName() {
        return deviceBrandName;
    }

    public Integer getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceModelName() {
        return deviceModelName;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public Integer getEnableFlag() {
        return enableFlag;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public Date getGmtModified() {
        return gmtModified;
    }

    public Integer getHealthStatus() {
        return healthStatus;
    }

    public String getId() {
        return id;
    }

    public Integer getIsOpenBakPrinter() {
        return isOpenBakPrinter;
    }

    public Integer getIsOpenRing() {
        return isOpenRing;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getName() {
        return name;
    }

    public Integer getPaperHeight() {
        return paperHeight;
    }

    public Integer getPaperSpace() {
        return paperSpace;
    }

    public Integer getPaperWidth() {
        return paperWidth;
    }

    public Integer getPrinterKind() {
        return printerKind;
    }

    public String getProxyAddress() {
        return proxyAddress;
    }

    public Integer getRingCount() {
        return ringCount;
    }

    public String getShopId() {
        return shopId;
    }

    public Integer getSort() {
        return sort;
    }

    public Integer getStatusFlag() {
        return statusFlag;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Does not check that the ID names another printer or differs from this one's id.
     */
    public void setBakPrinterDeviceId(String bakPrinterDeviceId) {
        this.bakPrinterDeviceId = bakPrinterDeviceId;
    }

    public void setConcentration(Integer concentration) {
        this.concentration = concentration;
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public void setDeviceBrandId(Integer deviceBrandId) {
        this.deviceBrandId = deviceBrandId;
    }

    public void setDeviceBrandName(String deviceBrandName) {
        this.deviceBrandName = deviceBrandName;
    }

    public void setDeviceModel(Integer deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceModelName(String deviceModelName) {
        this.deviceModelName = deviceModelName;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setEnableFlag(Integer enableFlag) {
        this.enableFlag = enableFlag;
    }

    /**
     * Keeps the caller's Date object itself rather than a copy.
     */
    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setHealthStatus(Integer healthStatus) {
        this.healthStatus = healthStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsOpenBakPrinter(Integer isOpenBakPrinter) {
        this.isOpenBakPrinter = isOpenBakPrinter;
    }

    public void setIsOpenRing(Integer isOpenRing) {
        this.isOpenRing = isOpenRing;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaperHeight(Integer paperHeight) {
        this.paperHeight = paperHeight;
    }

    public void setPaperSpace(Integer paperSpace) {
        this.paperSpace = paperSpace;
    }

    public void setPaperWidth(Integer paperWidth) {
        this.paperWidth = paperWidth;
    }

    public void setPrinterKind(Integer printerKind) {
        this.printerKind = printerKind;
    }

    public void setProxyAddress(String proxyAddress) {
        this.proxyAddress = proxyAddress;
    }

    public void setRingCount(Integer ringCount) {
        this.ringCount = ringCount;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setStatusFlag(Integer statusFlag) {
        this.statusFlag = statusFlag;
    }
}
