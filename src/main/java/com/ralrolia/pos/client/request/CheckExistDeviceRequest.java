/*
 * It extends no base class, so callSuper makes toString print Object's own class-and-hash text.
 */
package com.ralrolia.pos.client.request;

import lombok.Data;
import lombok.ToString;

/**
 * 校验设备是否已绑定请求DTO
 **/
@Data
@ToString(callSuper = true)
public class CheckExistDeviceRequest {

    private String deviceId;

    private Long orgId;

}
