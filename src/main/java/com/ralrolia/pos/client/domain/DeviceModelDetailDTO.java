/*
 * Carries the full detail of one device model, with its type, manufacturer and OS as nested
 * objects plus lists of usages and sub-devices; Lombok's @Data supplies accessors, equals,
 * hashCode and toString.
 */
package com.ralrolia.pos.client.domain;

import java.util.List;

import lombok.Data;

@Data
public class DeviceModelDetailDTO {

    /**
     * 模型ID
     */
    private String deviceModelId;
    /**
     * 型号名称
     */
    private String deviceModelName;
    /**
     * 型号编号
     */
    private String deviceModelCode;
    /**
     * 型号图号
     */
    private String deviceModelNo;
    /**
     * 型号图片
     */
    private String deviceModelImgUrl;
    /**
     * 设备所属分类
     */
    private String modelTypeId;

    /**
     * 允许解绑标志
     */
    private Integer allowUnbindFlag;

    private String iotChannel;
    private String iotAuthKey;

    private Integer haveDevice;
    /**
     * 主從類型
     */
    private Integer masterSlaveType;
    private Integer pictureType;
    private DeviceTypeDTO deviceType;
    private DeviceManufacturerDTO deviceManufacture;
    private DeviceOsTypeDTO deviceOsType;
    private String imgRecognitionUrl;

    private List<DeviceUsageDTO> deviceUsageList;
    private List<SubDeviceDTO> subDeviceList;

    /**
     * Lombok's generated equals calls this on the other object, so two instances can match only
     * when both are DeviceModelDetailDTO or a subclass.
     */
    public boolean canEqual(Object o) {
        return o instanceof DeviceModelDetailDTO;
    }
}
