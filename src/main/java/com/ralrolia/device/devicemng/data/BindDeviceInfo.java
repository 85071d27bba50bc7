/*
 * Lombok data holder describing one bound device: its identity, model and maker, mode, image URLs,
 * product name, serial number and unbind state, with accessors, equals, hashCode and toString
 * generated from these fields.
 */
package com.ralrolia.device.devicemng.data;

import lombok.Data;

@Data
public class BindDeviceInfo {

    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 设备型号
     */
    private String deviceModelCode;
    /**
     * 设备厂家名称
     */
    private String deviceManufacturerName;
    /**
     * 模式
     */
    private Integer mode;
    /**
     * 识别图片地址
     */
    private String imgRecognitionUrl;
    /**
     * 设备型号图片地址
     */
    private String deviceModelImgUrl;
    /**
     * 产品名称
     */
    private String productName;
    /**
     * 设备SN码
     */
    private String sn;
    /**
     * 是否允许解绑设备标识
     */
    private Integer allowUnbindFlag;
    /**
     * 解绑状态
     */
    private String unbindStatus;
    /**
     * 解绑流程ID
     */
    private String unbindProcessId;

    /**
     * Lombok's equals checks this on the other side, so a BindDeviceInfo never equals an object of
     * another type even when its fields match.
     */
    public boolean canEqual(Object other) {
        return other instanceof BindDeviceInfo;
    }

}
