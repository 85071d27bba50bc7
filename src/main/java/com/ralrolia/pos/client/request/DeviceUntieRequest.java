package com.ralrolia.pos.client.request;

import com.ralrolia.pos.client.enums.IsvEnum;
import com.ralrolia.pos.common.base.BaseRequest;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 设备解绑
 **/
@Data
public class DeviceUntieRequest extends BaseRequest{

    /**
     * 设备id
     */
    @NotBlank
    private String deviceId;

    /**
     * 设备的节点ID
     */
    private Long deviceLongId;

    /**
     * 外部系统门店id
     */
    private Long outShopId;

    /**
     * aisc的门店id
     */
    private Long shopId;

    /**
     * 设备出厂外部设备id
     */
    private String outDeviceId;

    /**
     * 设备类型
     */
    private String deviceTypeId;

    /**
     * 设备型号
     */
    private String productModel;


    /**
     * 集成商枚举
     */
    @NotNull
    private IsvEnum isv;

    /**
     * 总部
     */
    private String groupId;
    /**
     * 请求处理状态
     */
    private String unbindStatus;
    /**
     * 请求处理流程
     */
    private String unbindProcessId;

}
