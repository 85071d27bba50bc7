package com.ralrolia.device.base.rpc.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The JSON body of a gateway call: the remote service and method with its argument types and
 * values.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SaasReq {
    private String service;
    private String method;
    private String version;
    private String[] argTypes;
    private Object[] argValues;
    private String targetClusterName;
    private EagleEyeUserData eagleEyeUserData;
    private String timeout;
    private Context context;
}
