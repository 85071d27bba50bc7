package com.ralrolia.device.base.rpc.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Gateway settings for a call: set globally in SaasConfig, or passed as a call's last argument.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SaasApiEnv {
    private String version;
    private EagleEyeUserData eagleEyeUserData;
    private String targetClusterName;
    private String timeout;
    private Context context;
}
