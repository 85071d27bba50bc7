/*
 * Groups the operator, shop, device and source fields of an operation request.
 */
package com.ralrolia.device.devicemng.http.req;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

@Getter
@Setter
@ToString(callSuper = true)
@SuperBuilder
public class OpsBaseReq {
    private String operatorId;
    private String operatorName;
    private String shopName;
    private Long shopId;
    private String deviceId;
    private String source;
}
