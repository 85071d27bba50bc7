/*
 * Groups eight String settings named for an object-storage upload, each with its own Lombok getter
 * and setter and no other logic.
 */
package com.ralrolia.saas.pos.common.emulate.dto;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * With callSuper, toString begins with Object's own class-name-and-hash text.
 */
@ToString(callSuper = true)
public class OssUploadInfoDTO {

    @Getter
    @Setter
    private String endPoint;

    @Getter
    @Setter
    private String bucketName;

    @Getter
    @Setter
    private String accessId;

    @Getter
    @Setter
    private String accessSecret;

    @Getter
    @Setter
    private String policy;

    @Getter
    @Setter
    private String signature;

    @Getter
    @Setter
    private String host;

    @Getter
    @Setter
    private String path;
}
