/*
 * Carries one bound device's summary: identity, model and product, network addresses, group, OS,
 * unbind state and who bound it. Lombok @Data generates getters, setters, toString, equals and
 * hashCode over its fields. The store-level bound-device summary nests this object, so that
 * summary's equality also depends on this one's.
 */
package com.ralrolia.pos.client.domain;

import lombok.Data;

/**
 * 绑定设备简单信息DTO
 */
@Data
public class BindDeviceInfoSummaryDTO {

    /**
     * 设备id
     */
    private String deviceId;
    /**
     * 设备昵称
     */
    private String deviceName;
    /**
     * 设备型号编码
     */
    private String deviceModelCode;
    /**
     * 设备厂商名称
     */
    private String deviceManufacturerName;
    /**
     * 设备模式
     */
    private Integer mode;
    /**
     * 图片识别服务地址
     */
    private String imgRecognitionUrl;
    /**
     * 设备型号图片地址
     */
    private String deviceModelImgUrl;
    /**
     * 设备型号图片地址（带签名）
     */
    private String deviceModelImgUrlWithToken;
    /**
     * 产品名称
     */
    private String productName;
    /**
     * 设备sn码
     */
    private String sn;
    /**
     * 是否允许解绑
     */
    private Integer allowUnbindFlag;
    /**
     * 解绑状态
     */
    private String unbindStatus;
    /**
     * 记录设备解绑流程的id
     */
    private String unbindProcessId;
    /**
     * ipv4
     */
    private String ipv4;
    /**
     * ipv6
     */
    private String ipv6;
    /**
     * 设备类型名称
     */
    private String deviceTypeName;
    /**
     * 设备类型编号
     */
    private Integer deviceTypeNumber;
    /**
     * 设备编号
     */
    private String deviceNo;
    /**
     * 设备分组id
     */
    private String groupId;
    /**
     * 设备分组名称
     */
    private String groupName;
    /**
     * 操作系统类型
     */
    private String osType;
    /**
     * 操作系统版本
     */
    private String osVersion;
    /**
     * mac地址
     */
    private String mac;
    /**
     * 绑定人id
     */
    private String creatorId;
    /**
     * 绑定人名称
     */
    private String creatorName;
    /**
     * 绑定人手机号码
     */
    private String creatorPhone;
    /**
     * 外部设备编号
     */
    private String outDeviceId;

    /**
     * Lombok's generated equals calls other.canEqual(this) after its own instanceof check, so two
     * objects compare equal only when each accepts the other. A subclass can override this to stop
     * matching base instances. Because this method is declared here, Lombok keeps it instead of
     * generating a protected one.
     */
    public boolean canEqual(Object o) {
        return o instanceof BindDeviceInfoSummaryDTO;
    }

}
