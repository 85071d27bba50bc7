/*
 * Lombok data holder pairing a store's id, name, online state and last bind time with a device
 * summary.
 */
package com.ralrolia.device.devicemng.data;

import com.ralrolia.pos.client.domain.BindDeviceInfoSummaryDTO;

import lombok.Data;

/**
 * 绑定设备
 */
@Data
public class BindDevice {

    /**
     * 门店ID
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
     * 上次绑定时间
     */
    private String lastBindTime;

    /**
     * 设备信息
     */
    private BindDeviceInfoSummaryDTO deviceInfo;

    /**
     * Lombok's equals calls this on the other object, so only BindDevice instances can compare
     * equal.
     */
    public boolean canEqual(Object other) {
        return other instanceof BindDevice;
    }

}
