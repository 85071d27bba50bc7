/*
 * Asks whether a device is activated, identified by productModel, deviceType and outDeviceId, and
 * requires a non-blank sign. outShopId, isv and checkWinPos are optional. Equality and hashing
 * also include BaseRequest's fields, because of callSuper = true.
 */
package com.ralrolia.pos.client.request;

import com.ralrolia.pos.client.enums.IsvEnum;
import com.ralrolia.pos.common.base.BaseRequest;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 查询 设备 激活 状态 请求
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class IotActiveStatusRequest extends BaseRequest {

    /**
     * 设备型号
     */
    @NotBlank
    private String productModel;

    /**
     * 设备类型
     */
    @NotNull
    private Long deviceType;

    /**
     * 外部设备id
     */
    @NotBlank
    private String outDeviceId;

    /**
     * 外部门店id
     */
    private String outShopId;

    /**
     * 服务提供商
     */
    private IsvEnum isv;

    /**
     * 是否检测WinPos激活状态
     */
    private Boolean checkWinPos;

    /**
     * 签名
     */
    @NotBlank
    private String sign;

    /**
     * Consulted by the generated equals, so instances of subclasses also count as comparable with
     * this class.
     */
    public boolean canEqual(Object o) {
        return o instanceof IotActiveStatusRequest;
    }
}
