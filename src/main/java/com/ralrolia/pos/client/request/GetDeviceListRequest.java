/*
 * Asks for the device list of a shop, optionally by device type; when validated, @Min(1) rejects
 * shop ids below 1, while a null shopId passes.
 */
package com.ralrolia.pos.client.request;

import com.ralrolia.pos.common.base.BaseRequest;

import javax.validation.constraints.Min;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 获取设备列表request
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GetDeviceListRequest extends BaseRequest{

    /**
     * Fixes the serialization version so changes to the class don't alter it.
     */
    private static final long serialVersionUID = -8431694519147942557L;

    /**
     * 外部系统门店id
     */
    @Min(1)
    private Long shopId;

    /**
     * 设备类型
     */
    private String deviceType;


    /**
     * 活动间隔时长
     */
    private Long activeInterval;

}
