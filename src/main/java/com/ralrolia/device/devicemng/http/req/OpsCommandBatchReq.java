package com.ralrolia.device.devicemng.http.req;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

/**
 * 批量指令上报
 */
@Getter
@Setter
@ToString(callSuper = true)
@SuperBuilder
public class OpsCommandBatchReq extends OpsBaseReq {
}
