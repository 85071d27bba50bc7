/*
 * Describes an activated device: its id, the host-system shop, brand and enterprise ids, the isv
 * shop id, and free-form string key-value extensions.
 */
package com.ralrolia.pos.client.response;

import java.util.Map;

import lombok.Data;

@Data
public class IotActiveStatusResponse {

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 宿主系统门店Id
     */
    private String shopId;

    /**
     * 品牌Id
     */
    private String brandId;

    /**
     * 企业Id
     */
    private String enterpriseId;

    /**
     * isv在淘宝上的店铺id
     */
    private String isvShopId;

    /**
     * 扩展信息
     */
    private Map<String,String> extInfo;
}
