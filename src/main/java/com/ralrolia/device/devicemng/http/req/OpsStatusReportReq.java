/*
 * Extends OpsBaseReq with an operateId and a list of OpsCommandStatus entries; @SuperBuilder
 * builds base and subclass fields in one chain.
 */
package com.ralrolia.device.devicemng.http.req;

import com.ralrolia.device.devicemng.data.OpsCommandStatus;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

/**
 * 批量上报子指令状态
 */
@Getter
@Setter
@ToString(callSuper = true)
@SuperBuilder
public class OpsStatusReportReq extends OpsBaseReq {
    private String operateId;
    private List<OpsCommandStatus> batches;
}
