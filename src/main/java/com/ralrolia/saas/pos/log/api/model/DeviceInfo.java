package com.ralrolia.saas.pos.log.api.model;

import lombok.Getter;
import lombok.Setter;

/**
 * Device and shop ids that SunfireLogger and SlsLogger write into a log line.
 */
@Getter
@Setter
public class DeviceInfo {
    private String deviceId;
    private String shopId;
    private String brandId;
    private String kryShopId;
    private String kryBrandId;
    private String shopName;
    private String brandName;
    private String deviceModel;
}
