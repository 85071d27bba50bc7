/*
 * Carries the identity, network and location details of an IoT device to be activated. Lombok's
 * @Data generates accessors, equals, hashCode and toString; equality covers only the fields
 * declared here, not those of BaseRequest. Bean validation requires bizScene, sn, productModel and
 * manufacturer to be non-blank, and bizScene must also pass @WithInEnum against
 * DeviceActivateBizSceneEnum. All other fields, including the extInfo map, are optional.
 */
package com.ralrolia.pos.client.request;

import com.ralrolia.pos.client.enums.DeviceActivateBizSceneEnum;
import com.ralrolia.pos.common.base.BaseRequest;
import com.ralrolia.pos.common.validator.annotation.WithInEnum;

import java.util.Map;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * IoT 设备激活抽象请求
 */
@Data
public class IotAbstractActivationRequest extends BaseRequest {

    /**
     * 业务场景
     */
    @WithInEnum(target= DeviceActivateBizSceneEnum.class)
    @NotBlank
    private String bizScene;

    /**
     * 设备 SN
     */
    @NotBlank
    private String sn;

    /**
     * 设备型号
     */
    @NotBlank
    private String productModel;

    /**
     * 厂商
     */
    @NotBlank
    private String manufacturer;

    /**
     * 设备 IMEI
     */
    private String imei;

    /**
     * SIM 卡信息
     */
    private String imsi;

    /**
     * MAC 地址信息
     */
    private String mac;

    /**
     * 位置信息
     */
    private String location;

    /**
     * IPv4 地址
     */
    private String ipv4;

    /**
     * IPv6 地址
     */
    private String ipv6;

    /**
     * 系统版本
     */
    private String osVersion;

    /**
     * 纬度
     */
    private String latitude;

    /**
     * 经度
     */
    private String longitude;

    /**
     * 其他信息
     */
    private Map<String, String> extInfo;

    /**
     * Lombok's generated equals also checks canEqual on the other object. Any instance of this
     * class or a subclass passes, so two requests of different subclasses can compare equal on
     * these fields.
     */
    public boolean canEqual(Object o) {
        return o instanceof IotAbstractActivationRequest;
    }
}
