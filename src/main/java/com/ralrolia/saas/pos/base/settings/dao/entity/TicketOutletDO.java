/*
 * Holds one row of the ticket_outlet table. Annotated private fields map to columns, and each has
 * a plain getter and setter with no validation. Flags and type codes are nullable Integers on
 * TINYINT columns, while names and ids are 64-long VARCHAR strings. The version column is a BIGINT
 * held as a Long. Everything else comes from BasePrintDO.
 */
package com.ralrolia.saas.pos.base.settings.dao.entity;

import com.ralrolia.saas.sqlite.common.base.ann.Column;
import com.ralrolia.saas.sqlite.common.base.ann.Table;

@Table(name = "ticket_outlet")
public class TicketOutletDO extends BasePrintDO{
    /**
     * defaultFlag is a nullable Integer, so "not set" (null) is kept apart from any numeric value.
     */
    @Column(columnName = "default_flag", columnLength = 4, columnType = "TINYINT")
    private Integer defaultFlag;

    @Column(columnName = "delivery_type", columnLength = 4, columnType = "TINYINT")
    private Integer deliveryType;

    @Column(columnName = "good_sort_type", columnLength = 4, columnType = "TINYINT")
    private Integer goodSortType;

    @Column(columnName = "is_allow_network_goods", columnLength = 4, columnType = "TINYINT")
    private Integer isAllowNetworkGoods;

    /**
     * The column name is the singular is_related_device while the field and its accessors use the
     * plural isRelatedDevices. Code that works with column names must use the singular form.
     */
    @Column(columnName = "is_related_device", columnLength = 4, columnType = "TINYINT")
    private Integer isRelatedDevices;

    @Column(columnName = "is_related_goods", columnLength = 4, columnType = "TINYINT")
    private Integer isRelatedGoods;

    @Column(columnName = "is_related_tables", columnLength = 4, columnType = "TINYINT")
    private Integer isRelatedTables;

    @Column(columnName = "is_show_short_name", columnLength = 4, columnType = "TINYINT")
    private Integer isShowShortName;

    @Column(columnName = "name", columnLength = 64, columnType = "VARCHAR")
    private String name;

    /**
     * Unlike the numeric type codes beside it, orderSource is stored as a VARCHAR string of length
     * 64.
     */
    @Column(columnName = "order_source", columnLength = 64, columnType = "VARCHAR")
    private String orderSource;

    /**
     * printerId is a 64-long VARCHAR string, the same width as the id columns in PrinterDeviceDO.
     */
    @Column(columnName = "printer_id", columnLength = 64, columnType = "VARCHAR")
    private String printerId;

    @Column(columnName = "sort", columnLength = 4, columnType = "TINYINT")
    private Integer sort;

    @Column(columnName = "status_flag", columnLength = 4, columnType = "TINYINT")
    private Integer statusFlag;

    @Column(columnName = "type", columnLength = 4, columnType = "TINYINT")
    private Integer type;

    /**
     * BIGINT of length 20 mapped to Long. Unlike the version column in TicketTemplateDO, this
     * annotation declares no defaultValue.
     */
    @Column(columnName = "version", columnLength = 20, columnType = "BIGINT")
    private Long version;

    /**
     * Each getter returns the stored field unchanged, which is null when it was never set.
     */
    public Integer getDefaultFlag() {
        return defaultFlag;
    }

    public Integer getDeliveryType() {
        return deliveryType;
    }

    public Integer getGoodSortType() {
        return goodSortType;
    }

    public Integer getIsAllowNetworkGoods() {
        return isAllowNetworkGoods;
    }

    public Integer getIsRelatedDevices() {
        return isRelatedDevices;
    }

    public Integer getIsRelatedGoods() {
        return isRelatedGoods;
    }

    public Integer getIsRelatedTables() {
        return isRelatedTables;
    }

    public Integer getIsShowShortName() {
        return isShowShortName;
    }

    public String getName() {
        return name;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public String getPrinterId() {
        return printerId;
    }

    public Integer getSort() {
        return sort;
    }

    public Integer getStatusFlag() {
        return statusFlag;
    }

    public Integer getType() {
        return type;
    }

    public Long getVersion() {
        return version;
    }

    /**
     * Each setter stores its argument as given, with no checks.
     */
    public void setDefaultFlag(Integer defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setGoodSortType(Integer goodSortType) {
        this.goodSortType = goodSortType;
    }

    public void setIsAllowNetworkGoods(Integer isAllowNetworkGoods) {
        this.isAllowNetworkGoods = isAllowNetworkGoods;
    }

    /**
     * Writes the field bound to the singular column is_related_device.
     */
    public void setIsRelatedDevices(Integer isRelatedDevices) {
        this.isRelatedDevices = isRelatedDevices;
    }

    public void setIsRelatedGoods(Integer isRelatedGoods) {
        this.isRelatedGoods = isRelatedGoods;
    }

    public void setIsRelatedTables(Integer isRelatedTables) {
        this.isRelatedTables = isRelatedTables;
    }

    public void setIsShowShortName(Integer isShowShortName) {
        this.isShowShortName = isShowShortName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setStatusFlag(Integer statusFlag) {
        this.statusFlag = statusFlag;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setVersion(Long version) {
        this.version = version;
    }
}
