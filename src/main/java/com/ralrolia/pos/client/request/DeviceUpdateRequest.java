package com.ralrolia.pos.client.request;

import com.ralrolia.pos.client.enums.IsvEnum;
import com.ralrolia.pos.common.base.BaseRequest;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 设备更新
 *
 */
@Data
public class DeviceUpdateRequest extends BaseRequest {

    /**
     * 设备id
     */
    @NotBlank
    private String deviceId;

    /**
     * 设备的别名
     */
    @NotBlank
    private String aliasName;


    /**
     * 设备组ID
     * 如果没有则不传。
     */
    private String groupId;

    /**
     * 外部系统门店id
     */
    private Long outShopId;

    /**
     * aisc的门店id
     */
    private Long shopId;

    /**
     * 集成商枚举
     */
    @NotNull
    private IsvEnum isv;

}
