/*
 * Identifies the command to cancel for reportCancelOperate by shop, device, command type and
 * operate id, plus its source.
 */
package com.ralrolia.device.devicemng.http.req;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

/**
 * Repeats shopId, deviceId and source instead of extending OpsBaseReq, so it carries no operator
 * fields.
 */
@Setter
@Getter
@SuperBuilder
@EqualsAndHashCode
@ToString
public class OpsCancelCommandReq {
    private Long shopId;
    private String deviceId;
    private String type;
    private String operateId;
    private String source;
}
