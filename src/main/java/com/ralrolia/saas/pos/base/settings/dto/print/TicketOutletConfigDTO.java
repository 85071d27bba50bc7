/*
 * Gathers the context for ticket outlet setup: counts of goods and tables, the list of POS
 * devices, and the supported order sources and delivery types. Each list is stored and returned by
 * reference, so a caller that changes a list it passed in or got back also changes this object.
 * All lists and counts start null.
 */
package com.ralrolia.saas.pos.base.settings.dto.print;

import java.util.List;

public class TicketOutletConfigDTO {

    /**
     * 商品数
     */
    private Integer goodCount;

    /**
     * 桌台数
     */
    private Integer tableCount;

    /**
     * 设备列表
     */
    private List<POSDeviceDTO> deviceList;

    /**
     * 支持的订单来源
     */
    private List<SupportOrderSourceDTO> supportOrderSourceList;

    /**
     * 支持的配送方式
     */
    private List<SupportDeliveryTypeDTO> supportDeliveryTypeList;

    /**
     * Elements are POSDeviceDTO, whose role flags are nullable Boolean.
     */
    public List<POSDeviceDTO> getDeviceList() {
        return deviceList;
    }

    /**
     * Counts are nullable Integer, and nothing checks them against the size of any list.
     */
    public Integer getGoodCount() {
        return goodCount;
    }

    public List<SupportDeliveryTypeDTO> getSupportDeliveryTypeList() {
        return supportDeliveryTypeList;
    }

    public List<SupportOrderSourceDTO> getSupportOrderSourceList() {
        return supportOrderSourceList;
    }

    public Integer getTableCount() {
        return tableCount;
    }

    public void setDeviceList(List<POSDeviceDTO> deviceList) {
        this.deviceList = deviceList;
    }

    public void setGoodCount(Integer goodCount) {
        this.goodCount = goodCount;
    }

    public void setSupportDeliveryTypeList(List<SupportDeliveryTypeDTO> supportDeliveryTypeList) {
        this.supportDeliveryTypeList = supportDeliveryTypeList;
    }

    public void setSupportOrderSourceList(List<SupportOrderSourceDTO> supportOrderSourceList) {
        this.supportOrderSourceList = supportOrderSourceList;
    }

    public void setTableCount(Integer tableCount) {
        this.tableCount = tableCount;
    }
}
