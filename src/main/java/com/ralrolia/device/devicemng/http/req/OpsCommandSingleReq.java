/*
 * Adds a type string and one OpsCommand to the fields of OpsBaseReq; @SuperBuilder sets both
 * levels in one builder chain.
 */
package com.ralrolia.device.devicemng.http.req;

import com.ralrolia.device.devicemng.data.OpsCommand;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

/**
 * 单设备单一指令上报
 */
@Getter
@Setter
@ToString(callSuper = true)
@SuperBuilder
public class OpsCommandSingleReq extends OpsBaseReq {
    private String type;
    private OpsCommand command;
}
