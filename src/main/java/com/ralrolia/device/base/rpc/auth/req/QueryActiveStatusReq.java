package com.ralrolia.device.base.rpc.auth.req;

import lombok.Builder;
import lombok.Data;

/**
 * Asks for a device's activation by its outside id; sign is the MD5 of these fields with a salt.
 */
@Data
@Builder
public class QueryActiveStatusReq {
    private String productModel;
    private String deviceType;
    private String outDeviceId;
    private String sign;
}
