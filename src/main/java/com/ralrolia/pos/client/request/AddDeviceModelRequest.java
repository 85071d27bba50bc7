package com.ralrolia.pos.client.request;

import com.ralrolia.pos.client.domain.DeviceUsageDTO;
import com.ralrolia.pos.client.domain.SubDeviceDTO;
import lombok.Data;

import java.util.List;

/**
 * 新增设备型号请求类
 *
 */
@Data
public class AddDeviceModelRequest {
    /**
     * 设备型号名称
     */
    private String deviceModelName;

    /**
     * 设备型号编码
     */
    private String deviceModelCode;

    /**
     * 设备类型
     */
    private String deviceTypeId;

    /**
     * 设备OS系统
     */
    private String deviceOsType;

    /**
     * 所属厂商
     */
    private String manufacturerId;

    /**
     * 设备型号图片
     */
    private String deviceModelImgUrl;

    /**
     * 创建人
     */
    private String creatorId;

    /**
     * 是否为IOT设备
     */
    private boolean isIotDevice;

    /**
     * IOT连接方式
     */
    private String iotChannelType;

    /**
     * IOT连接的鉴权秘钥
     */
    private String iotChannelAuthKey;

    /**
     * 设备物理型号
     */
    private String devicePhysicsModel;

    /**
     * 图像识别地址
     */
    private String imgRecognitionUrl;

    /**
     * 主子设备类型
     */
    private int masterSlaveType;

    /**
     * 是否允许解绑
     */
    private int allowUnbindFlag;

    /**
     * 存放图片类型
     */
    private int pictureType;

    /**
     * 硬件关联用途绑定
     */
    private List<DeviceUsageDTO> deviceUsageList;

    /**
     * 绑定的子设备列表
     */
    private List<SubDeviceDTO> subDeviceList;
}
