package com.ralrolia.device.base.rpc.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * EagleEye user data carried by a gateway request.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class EagleEyeUserData {
    private String scmProject;
}
