package com.ralrolia.pos.client.request;

import com.ralrolia.pos.client.enums.IsvEnum;
import com.ralrolia.pos.common.base.BaseRequest;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 *     校验当前商户是否可以签订第三方协议。
 */

@Setter
@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class CheckIsvRequest extends BaseRequest {

    /**
     * 第三方类型
     */
    private IsvEnum isv;

    /**
     * 第三方设备ID
     */
    @NotBlank
    private String outDeviceId;

    /**
     * 商户店铺Id
     */
    @NotNull
    private Long shopId;

    /**
     * 设备Id
     */
    @NotBlank
    private String deviceId;

}
