/*
 * Carries the device, enterprise, shop and brand identifiers shared by emulate requests. There are
 * separate business and plain shop and brand ids, and toString also prints the fields of the
 * superclass Request.
 */
package com.ralrolia.saas.pos.common.emulate.request;

import com.ralrolia.saas.pos.component.base.Request;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class BaseEmulateRequest extends Request {

    /**
     * 设备标识
     */
    private String deviceId;

    /**
     * 上云事业部
     */
    private String enterpriseId;

    /**
     * 业务SHOP ID
     */
    private String kryShopId;

    /**
     * 业务BRAND ID
     */
    private String kryBrandId;

    /**
     * SHOP ID
     */
    private String shopId;

    /**
     * BRAND ID
     */
    private String brandId;

}
