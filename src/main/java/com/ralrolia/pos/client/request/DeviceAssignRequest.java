/*
 * Asks to assign devices to an external store under a third-party type and contract; validation
 * needs a non-blank store id and a count of zero or more, while a null count passes @Min.
 */
package com.ralrolia.pos.client.request;

import com.ralrolia.pos.client.enums.IsvEnum;
import com.ralrolia.pos.common.base.BaseRequest;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;

@Setter
@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class DeviceAssignRequest extends BaseRequest {

    /**
     * 外部门店ID
     */
    @NotBlank
    private String outShopId;

    /**
     * 第三方类型
     */
    private IsvEnum isv;

    /**
     * 设备数量
     */
    @Min(0)
    private Integer winPosNumber;

    /**
     * 协议号
     */
    private String contractId;

}
