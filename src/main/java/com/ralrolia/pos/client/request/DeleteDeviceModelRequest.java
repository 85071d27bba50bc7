package com.ralrolia.pos.client.request;

import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * 删除设备型号申请类
 **/
@Data
public class DeleteDeviceModelRequest {

    /**
     * 创建人id
     */
    private String creatorId;

    /**
     * 设备模型id
     */
    @NotBlank(message = "设备模型id不能为空")
    private String deviceModelId;
}
