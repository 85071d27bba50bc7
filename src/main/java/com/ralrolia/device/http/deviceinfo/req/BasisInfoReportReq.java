/*
 * Carries one device's basic-information report as a flat bean: identity, hardware, memory and
 * disk, screen, network, audio, Bluetooth and address readings, held mostly as strings. Lombok
 * builds getters, setters, toString, equals and hashCode from the fields, so every field counts
 * toward equality. bootTime and address start as empty strings, netConnType starts at 0, and every
 * other field starts as null, so unset values arrive in two different forms.
 */
package com.ralrolia.device.http.deviceinfo.req;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 基础信息上报
 */
@Setter
@Getter
@ToString(callSuper = true)
@EqualsAndHashCode
public class BasisInfoReportReq  {
    /**
     * 数据更新时间
     */
    public Long updateTime;
    /**
     * 设备ID
     */
    public String deviceId;
    /**
     * 门店ID
     */
    public Long shopId;
    /**
     * 业务类型
     */
    public String bizType;
    /**
     * UTDID和UMID
     */
    public String utdid;
    /**
     * Shares the preceding utdid comment and has no default, so it stays null until set; like
     * every other field it feeds equals and hashCode.
     */
    public String umid;
    /**
     * 设备启动时间
     */
    public String bootTime="";

    /**
     * OEM制造商
     */
    public String manufacturer;
    /**
     * 品牌
     */
    public String brand;
    /**
     * 型号
     */
    public String model;
    /**
     * 操作系统版本
     */
    public String osVersion;
    /**
     * ROM版本
     */
    public String romVersion;
    /**
     * Kernel版本
     */
    public String kernelVersion;
    /**
     * 唯一序列号
     */
    public String sn;
    /**
     * 国际移动设备识别ID
     */
    public String imei;
    /**
     * 操作系统类型
     */
    public String osType;

    /**
     * 主频
     */
    public String mainFreq;
    /**
     * CPU型号
     */
    public String cpuModel;
    /**
     * CPU使用率
     */
    public String cpuUsage;
    /**
     * 总内存
     */
    public String totalMemory;
    /**
     * 已用内存
     */
    public String usedMemory;
    /**
     * 可用内存
     */
    public String availableMemory;
    /**
     * 总磁盘空间
     */
    public String totalDisk;
    /**
     * 已用磁盘空间
     */
    public String usedDisk;
    /**
     * 可用磁盘空间
     */
    public String availableDisk;

    /**
     * 屏幕尺寸
     */
    public String screenSize;
    /**
     * 屏幕分辨率比例
     */
    public String screenResolutionRatio;
    /**
     * 屏幕像素密度
     */
    public String screenDensity;
    /**
     * 屏幕亮度
     */
    public String screenBrightness;

    /**
     * WiFi连接状态
     */
    public String wifiConnectionStatus;
    /**
     * 以太网连接状态
     */
    public String ethernetConnectionStatus;
    /**
     * 外网ipv4
     */
    public String externalIpv4;
    /**
     * IPv4
     */
    public String ipv4;
    /**
     * IPV6
     */
    public String ipv6;
    /**
     * 网关
     */
    public String gateway;
    /**
     * WLAN Mac地址
     */
    public String wlanMac;
    /**
     * 以太网Mac地址
     */
    public String ethernetMac;
    /**
     * 网络连接类型
     */
    public int netConnType;
    /**
     * SSID
     */
    public String ssid;

    /**
     * 媒体音量
     */
    public String mediaVolume;
    /**
     * 闹钟音量
     */
    public String alarmVolume;
    /**
     * 通知音量
     */
    public String notifyVolume;
    /**
     * 音频模式
     */
    public String audioMode;

    /**
     * 蓝牙名称
     */
    public String btName;
    /**
     * 蓝牙地址
     */
    public String btAddress;
    /**
     * 是否启用蓝牙
     */
    public String isBtEnable;
    /**
     *是否配对蓝牙
     */
    public String pairBT;

    /**
     * 地址
     */
    public String address ="";

    /**
     * Lombok's generated equals calls this on the other object, so both sides must agree before
     * any field is compared. Because a method of this name already exists, Lombok keeps it and
     * does not generate its own.
     */
    public boolean canEqual(Object o) {
        // Any instance of this class or a subclass passes, and null fails, since instanceof is
        // false for null.
        return o instanceof BasisInfoReportReq;
    }
}
