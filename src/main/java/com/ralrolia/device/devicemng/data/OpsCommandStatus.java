/*
 * A Lombok value bag for one sub-command; @Builder and both constructors let it be built fluently
 * or created empty and set field by field. Every field is a wrapper or reference type, so any of
 * them may be null.
 */
package com.ralrolia.device.devicemng.data;

import java.io.Serializable;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 批量上报中一条子指令的状态
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class OpsCommandStatus implements Serializable {
    private static final long serialVersionUID = 1L;
    private String operateId;
    private String type;
    private Boolean success;
    private String operateStatus;
    private String resultData;
    private String errorCode;
    private String errorMsg;
    private Map<String, String> extInfo;
}
