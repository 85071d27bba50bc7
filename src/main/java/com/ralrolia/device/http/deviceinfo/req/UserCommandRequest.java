/*
 * Mutable holder for the shop, device, command-type and app identifiers of a command query; all
 * four are plain strings that stay null until set, and no accessor checks or converts them.
 */
package com.ralrolia.device.http.deviceinfo.req;

/**
 * 查询用户的指令
 */

public class UserCommandRequest {

    private String shopId;// 商铺ID
    private String deviceId;// 设备id
    /**
     * Kept as free text, so any string, including null, is accepted.
     */
    private String type;// 指令类型
    private String appId;// APPID


    public String getAppId() {
        return appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getType() {
        return type;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
