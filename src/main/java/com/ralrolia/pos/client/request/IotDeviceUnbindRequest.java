/*
 * Carries an unbind request in which only deviceId is required non-blank; everything else is
 * optional.
 */
package com.ralrolia.pos.client.request;

import com.ralrolia.pos.client.enums.WorkflowStatusEnum;
import com.ralrolia.pos.common.base.BaseRequest;

import java.util.Map;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class IotDeviceUnbindRequest extends BaseRequest {
    @NotBlank
    private String deviceId;
    private Long orgId;
    /**
     * Holds a WorkflowStatusEnum constant and may be null.
     */
    private WorkflowStatusEnum unbindStatus;

    private String unbindProcessId;

    private Map<String, String> extInfo;
}
