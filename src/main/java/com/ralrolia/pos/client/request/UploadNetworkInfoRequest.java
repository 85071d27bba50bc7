/*
 * Carries one device's network measurements for a shop, each sent as a string; Bean Validation
 * checks only the device and shop identifiers.
 */
package com.ralrolia.pos.client.request;

import com.ralrolia.pos.common.base.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
@EqualsAndHashCode(callSuper = true)
public class UploadNetworkInfoRequest extends BaseRequest {
    @NotBlank
    public String deviceId;
    /**
     * Only null fails this check, so zero or negative shop IDs still pass.
     */
    @NotNull
    public Long shopId;
    //网络类型
    public String networkType;
    //网络延迟
    public String networkDelay;
    //丢包率
    public String packageLossRate;
    //IPV4地址
    public String ipv4;

}
