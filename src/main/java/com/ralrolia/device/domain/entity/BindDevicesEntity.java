/*
 * Defines the row shape of bind_devices_list, one record per bound device keyed by deviceId. Each
 * public field maps by name to one column of that table, and Room reads and writes the fields
 * directly.
 */
package com.ralrolia.device.domain.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

/**
 * 绑定设备表
 */
@Entity(tableName = "bind_devices_list")
public class BindDevicesEntity {
    /**
     * 门店id
     */
    public String storeId;
    /**
     * 门店名称
     */
    public String storeName;
    /**
     * 设备在线状态
     */
    public String onlineState;
    /**
     * 最后的绑定时间
     */
    public String lastBindTime;
    /**
     * 设备id
     */
    @NonNull    //非空
    @PrimaryKey // 主键
    public String deviceId;
    /**
     * 设备名称
     */
    public String deviceName;
    /**
     * 设备型号编码
     */
    public String deviceModelCode;
    /**
     * 设备厂商名称
     */
    public String deviceManufacturerName;
    /**
     * 模式
     */
    public Integer mode;
    /**
     * 识图图片地址
     */
    public String imgRecognitionUrl;
    /**
     * 设备图片地址
     */
    public String deviceModelImgUrl;
    /**
     * 带签名的设备图片地址
     */
    public String deviceModelImgUrlWithToken;
    /**
     * 产品名称
     */
    public String productName;
    /**
     * These fields carry no annotations, so each becomes a nullable column named after the field.
     * Integer rather than int lets deviceTypeNumber hold NULL, as mode does.
     */
    public String sn;
    public String ipv4;
    public String ipv6;
    public String deviceTypeName;
    public Integer deviceTypeNumber;
    public String deviceNo;
    public String groupId;
    public String groupName;
    public String osType;
    public String osVersion;
    public String mac;
    public String creatorId;
    public String creatorName;
    public String creatorPhone;
    public String outDeviceId;

    /**
     * Prints only five fields; the rest, such as sn and mac, are omitted. A null value appears
     * inside the quotes, as in deviceTypeNumber='null'.
     */
    @NotNull
    @Override
    public String toString() {
        return "BindDevicesEntity{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceTypeNumber='" + deviceTypeNumber + '\'' +
                ", deviceModelCode='" + deviceModelCode + '\'' +
                ", mode='" + mode + '\'' +
                ", ipv4='" + ipv4 + '\'' +
                '}';
    }
}
