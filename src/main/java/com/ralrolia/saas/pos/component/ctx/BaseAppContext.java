/*
 * Mutable AppContext carrying device, shop, brand, app and environment identifiers in volatile
 * public fields. Lombok supplies getters, setters, a builder and an all-args constructor beside
 * the explicit no-arg one.
 */
package com.ralrolia.saas.pos.component.ctx;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
@Builder
@AllArgsConstructor
public class BaseAppContext implements AppContext {
    public volatile String enterpriseId;
    public volatile String envStr;
    public volatile String deviceId;
    public volatile String appId;
    public volatile String version;
    public volatile String versionCode;
    public volatile String appVersion;
    public volatile String kryShopId;
    public volatile String appName;
    public volatile String brandId;
    public volatile String shopId;
    public volatile String shopName;
    public volatile String brandName;
    public volatile String saleVersion;
    public volatile String deviceMode;
    public volatile String emulatePath;
    public volatile String mockDeviceIp;
    /**
     * The 1374 default applies only through the no-arg constructor. The builder and all-args
     * constructor take the value they are given, so an unset builder field yields 0.
     */
    public volatile int devicePort = 1374;
    public volatile boolean isMock = false;

    public BaseAppContext() {

    }

    /**
     * Boxes the primitive flag, so the result is never null.
     */
    @Override
    public Boolean isMock() {
        return isMock;
    }
}
