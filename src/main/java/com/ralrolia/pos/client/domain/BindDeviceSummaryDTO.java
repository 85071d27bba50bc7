/*
 * Pairs a store's id, name, online state and last bind time with one nested device summary. The
 * @Data equality also compares that nested object through its own equals.
 */
package com.ralrolia.pos.client.domain;

import lombok.Data;

/**
 * 绑定设备简单列表DTO
 */
@Data
public class BindDeviceSummaryDTO {

    /**
     * 门店id
     */
    private String storeId;
    /**
     * 门店名称
     */
    private String storeName;

    /**
     * 在线状态
     */
    private String onlineState;
    /**
     * 绑定时间
     */
    private String lastBindTime;

    /**
     * 绑定设备简单信息DTO
     */
    private BindDeviceInfoSummaryDTO deviceInfo;

    /**
     * The generated equals relies on this for the same two-way type check.
     */
    public boolean canEqual(Object o) {
        return o instanceof BindDeviceSummaryDTO;
    }

}
