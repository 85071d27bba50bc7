package com.ralrolia.pos.client.request;

import com.ralrolia.pos.client.enums.IsvEnum;
import com.ralrolia.pos.common.base.BaseRequest;
import lombok.Data;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 设备分组新增参数（不包含设备）
 *
 */
@Data
public class DeviceGroupRequest extends BaseRequest {

    /**
     * 设备分组ID
     */
    private String groupId;
    /**
     * 设备分组名称
     */
    @NotBlank
    private String groupName;
    /**
     * 商家的门店ID
     */
    private Long outShopId;
    /**
     * 门店ID
     */
    private Long shopId;
    /**
     * 设备分组创建人
     */
    private String creatorId;
    /**
     * 服务商
     */
    @NotNull
    private IsvEnum isv;
}
