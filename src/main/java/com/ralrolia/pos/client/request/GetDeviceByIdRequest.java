package com.ralrolia.pos.client.request;

import com.ralrolia.pos.common.base.BaseRequest;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 根据设备id获取单个设备
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GetDeviceByIdRequest extends BaseRequest {

    /**
     * 设备id
     */
    @NotBlank(message = "deviceId不能为空")
    private String deviceId;

}
