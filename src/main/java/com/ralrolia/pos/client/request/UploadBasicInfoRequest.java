package com.ralrolia.pos.client.request;

import com.ralrolia.pos.common.base.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * Only deviceId and shopId are validated: deviceId needs a non-whitespace character, shopId must
 * be non-null (zero passes). Every other field may be null. Equality and hash code also compare
 * BaseRequest fields, so identical device data with different base fields is unequal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UploadBasicInfoRequest extends BaseRequest {
    //设备唯一识别码
    @NotBlank
    public String deviceId;
    //设备所属门店id
    @NotNull
    public Long shopId;
    //阿里utdID
    public String utdid;
    //阿里utmid
    public String umid;
    //设备生产商
    public String manufacturer;
    //品牌
    public String brand;
    //设备型号
    public String model;
    //操作系统版本
    public String osVersion;
    // ROM版本
    public String romVersion;
    //内核版本
    public String kernelVersion;
    //SN
    public String sn;
    //imei
    public String imei;
    //主频
    public String mainFreq;
    // cpu型号
    public String cpuModel;
    //总内存大小
    public String totalMemory;
    //总存储空间
    public String totalDisk;
    //使用的存储空间
    public String usedDisk;
    //未使用存储空间
    public String availableDisk;
    //屏幕尺寸
    public String screenSize;
    //屏幕分辨率
    public String screenResolutionRatio;
    //屏幕像素密度
    public String screenDensity;
    //ipv4
    public String ipv4;
    //ipv6
    public String ipv6;
    //wifi地址
    public String wlanMac;
    //以太网（有线网卡）地址
    public String ethernetMac;
    //蓝牙名称
    public String btName;
    //蓝牙号
    public String btAddress;
    // 处理器详情，如Brand,Device,DeviceName,Product,Android ID，CPUID等
    public String kryDeviceDetail;
}
