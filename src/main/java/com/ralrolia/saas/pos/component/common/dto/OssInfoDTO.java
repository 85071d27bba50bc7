/*
 * Mutable bean carrying storage access details as plain strings: endpoint, bucket, access id and
 * secret, policy, signature, host and path. It is nested in OpsMsgDTO and does no parsing,
 * checking or signing itself; setters store any value, null included.
 */
package com.ralrolia.saas.pos.component.common.dto;

import lombok.ToString;

@ToString(callSuper = true)
public class OssInfoDTO {
    /**
     * Endpoint and bucket are kept separate; nothing here joins them into a URL.
     */
    private String endPoint;
    private String bucketName;
    private String accessId;
    private String accessSecret;
    /**
     * Policy and signature are opaque strings passed through unchanged; this class neither
     * computes nor verifies them.
     */
    private String policy;
    private String signature;
    /**
     * Host and path are likewise stored as given, with no normalizing of slashes or scheme.
     */
    private String host;
    private String path;

    public String getAccessId() {
        return accessId;
    }

    public String getAccessSecret() {
        return accessSecret;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public String getPolicy() {
        return policy;
    }

    public String getSignature() {
        return signature;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public void setAccessSecret(String accessSecret) {
        this.accessSecret = accessSecret;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
