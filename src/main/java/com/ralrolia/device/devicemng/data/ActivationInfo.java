/*
 * Carries one device's activation details: device, shop, brand and enterprise identifiers, the
 * model, the activation time and the contract flags, built through a Lombok builder with generated
 * accessors.
 */
package com.ralrolia.device.devicemng.data;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

/**
 * 设备激活信息
 */
@Data
@ToString(callSuper = true)
@SuperBuilder
public class ActivationInfo {
    private String deviceId;
    private String shopId;
    private String brandId;
    private String enterpriseId;
    private String isvShopId;

    private String deviceModel;
    /** 设备激活时间 */
    private String deviceActiveTime;
    private String alipayDeviceId;
    /** 设备是否为签约设备 */
    private boolean isContractPos;
    private String contractActived;
}
