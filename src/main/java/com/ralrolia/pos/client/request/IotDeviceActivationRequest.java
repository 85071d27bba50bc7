/*
 * Carries the input for activating a device. Four strings must be non-blank and the type number
 * non-null, but those constraints only apply when a javax.validation validator runs on the object.
 * Every other field is optional and unchecked.
 */
package com.ralrolia.pos.client.request;

import com.ralrolia.pos.common.base.BaseRequest;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates the accessors, and with callSuper = true its equals and hashCode also compare
 * the BaseRequest fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class IotDeviceActivationRequest extends BaseRequest {
    /**
     * 隶属门店
     */
    @NotBlank
    private String isvShopId;
    /**
     * Required non-blank together with isvShopId.
     */
    @NotBlank
    private String isvCode;
    /**
     * 设备型号
     */
    @NotBlank
    private String productModel;
    /**
     * 设备类型编号
     */
    @NotNull
    private Integer deviceTypeNumber;
    /**
     * 外部设备唯一标识
     */
    @NotBlank
    private String outDeviceId;

    /**
     * 设备组id
     */
    private String deviceGroupId;

    /**
     * 设备别名
     */
    private String aliasName;

    /**
     * Both addresses are optional plain strings with no format check.
     */
    private String ipv4;
    private String ipv6;

    /**
     * 操作系统版本
     */
    private String osVersion;

    /**
     * 品牌编码
     */
    private String brandId;

    private String sn;

    /**
     * 厂商
     */
    private String manufacturer;

    /**
     * 设备所在区域
     */
    private String areaId;

    private String utdid;

    private String umid;

    /**
     * 操作人id
     */
    private String operatorId;

    /**
     * 企业Id
     */
    private Long enterpriseId;

    /**
     * 员工Id
     */
    private Long employeeId;

    /**
     * 操作人的sessionId
     */
    private String sessionId;

    /**
     * 服务商Appkey
     */
    private String appKey;
}
