/*
 * Holds one row of the printer_device table as a plain mutable object. Each private field carries
 * a Column annotation that gives its column name, SQL type and declared length. A matching public
 * getter and setter reads or writes that field with no checks or conversion. The table name comes
 * from the Table annotation on the class, and whatever BasePrintDO adds is inherited unchanged.
 * Every field is a boxed Integer or a String, so any column can stay null on a partly filled
 * object instead of taking 0 or an empty value.
 */
package com.ralrolia.saas.pos.base.settings.dao.entity;

import com.ralrolia.saas.sqlite.common.base.ann.Column;
import com.ralrolia.saas.sqlite.common.base.ann.Table;

@Table(name = "printer_device")
public class PrinterDeviceDO extends BasePrintDO {
    /**
     * Declared as VARCHAR of length 64, but setAddress accepts a string of any length, so that
     * limit is not checked in this class.
     */
    @Column(columnName = "address", columnLength = 64, columnType = "VARCHAR")
    private String address;

    /**
     * Kept as a 64-long VARCHAR string rather than a number, the same width used for the other
     * id-like columns in these entities, such as printer_id and ticket_outlet_id.
     */
    @Column(columnName = "bak_printer_device_id", columnLength = 64, columnType = "VARCHAR")
    private String bakPrinterDeviceId;

    /**
     * Like every TINYINT column here, this one declares length 4 and maps to a nullable Integer,
     * so an unset value reads back as null, not 0.
     */
    @Column(columnName = "concentration", columnLength = 4, columnType = "TINYINT")
    private Integer concentration;

    /**
     * Brand id and brand name are two independent columns with separate setters, so nothing here
     * keeps the name in step when only the id changes.
     */
    @Column(columnName = "device_brand_id", columnLength = 4, columnType = "TINYINT")
    private Integer deviceBrandId;

    @Column(columnName = "device_brand_name", columnLength = 64, columnType = "VARCHAR")
    private String deviceBrandName;

    /**
     * deviceModel and deviceModelName follow the same pattern as the brand pair: a numeric code
     * and a text name that are stored and set separately.
     */
    @Column(columnName = "device_model", columnLength = 4, columnType = "TINYINT")
    private Integer deviceModel;

    @Column(columnName = "device_model_name", columnLength = 64, columnType = "VARCHAR")
    private String deviceModelName;

    @Column(columnName = "device_type", columnLength = 4, columnType = "TINYINT")
    private Integer deviceType;

    /**
     * enableFlag and statusFlag are distinct columns, and setting one never changes the other.
     */
    @Column(columnName = "enable_flag", columnLength = 4, columnType = "TINYINT")
    private Integer enableFlag;

    @Column(columnName = "health_status", columnLength = 4, columnType = "TINYINT")
    private Integer healthStatus;

    /**
     * Stored as an Integer rather than a boolean, so null, 0 and any other number all stay
     * distinct values in this object.
     */
    @Column(columnName = "is_open_bak_printer", columnLength = 4, columnType = "TINYINT")
    private Integer isOpenBakPrinter;

    /**
     * isOpenRing and ringCount are set independently, so a ring count can be present even when
     * this flag is null or off.
     */
    @Column(columnName = "is_open_ring", columnLength = 4, columnType = "TINYINT")
    private Integer isOpenRing;

    @Column(columnName = "mac_address", columnLength = 64, columnType = "VARCHAR")
    private String macAddress;

    @Column(columnName = "name", columnLength = 64, columnType = "VARCHAR")
    private String name;

    /**
     * The three paper measurements (height, space, width) are all TINYINT columns of length 4 and
     * are set one by one with no cross-check.
     */
    @Column(columnName = "paper_height", columnLength = 4, columnType = "TINYINT")
    private Integer paperHeight;

    @Column(columnName = "paper_space", columnLength = 4, columnType = "TINYINT")
    private Integer paperSpace;

    @Column(columnName = "paper_width", columnLength = 4, columnType = "TINYINT")
    private Integer paperWidth;

    @Column(columnName = "printer_kind", columnLength = 4, columnType = "TINYINT")
    private Integer printerKind;

    @Column(columnName = "proxy_address", columnLength = 64, columnType = "VARCHAR")
    private String proxyAddress;

    @Column(columnName = "ring_count", columnLength = 4, columnType = "TINYINT")
    private Integer ringCount;

    @Column(columnName = "sort", columnLength = 4, columnType = "TINYINT")
    private Integer sort;

    @Column(columnName = "status_flag", columnLength = 4, columnType = "TINYINT")
    private Integer statusFlag;

    /**
     * Each getter returns the field as stored. It is null if the value was never set or was loaded
     * as null.
     */
    public String getAddress() {
        return address;
    }

    public String getBakPrinterDeviceId() {
        return bakPrinterDeviceId;
    }

    public Integer getConcentration() {
        return concentration;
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

    public Integer getHealthStatus() {
        return healthStatus;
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

    public Integer getSort() {
        return sort;
    }

    public Integer getStatusFlag() {
        return statusFlag;
    }

    /**
     * Each setter assigns its argument directly, with no validation, trimming or range check.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setBakPrinterDeviceId(String bakPrinterDeviceId) {
        this.bakPrinterDeviceId = bakPrinterDeviceId;
    }

    public void setConcentration(Integer concentration) {
        this.concentration = concentration;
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

    public void setHealthStatus(Integer healthStatus) {
        this.healthStatus = healthStatus;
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

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setStatusFlag(Integer statusFlag) {
        this.statusFlag = statusFlag;
    }
}
