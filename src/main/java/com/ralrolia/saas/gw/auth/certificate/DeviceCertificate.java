/*
 * Lombok data holder pairing a token with a sign; @SuperBuilder supplies a builder, and equality
 * ignores any superclass state.
 */
package com.ralrolia.saas.gw.auth.certificate;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@SuperBuilder
public class DeviceCertificate{
    /**
     * 设备密钥
     */
    private String token;
    /**
     * 签名
     */
    private String sign;
}
