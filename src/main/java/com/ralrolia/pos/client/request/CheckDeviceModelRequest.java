package com.ralrolia.pos.client.request;

import com.ralrolia.pos.common.base.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 检验设备型号申请类
 **/
@Data
@EqualsAndHashCode(callSuper = true)
public class CheckDeviceModelRequest extends BaseRequest {

    /**
     * 设备型号
     */
    public String deviceModelCode;

    /**
     * 数量
     */
    public Integer number;
}
