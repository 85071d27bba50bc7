/*
 * Holds the access id, policy, signature, host and icon path as plain Lombok-backed strings.
 */
package com.ralrolia.pos.client.domain;

import lombok.Data;

@Data
public class OssConfigDTO {
    private String accessId;
    private String policy;
    private String signature;
    private String host;
    private String iconPath;
}
