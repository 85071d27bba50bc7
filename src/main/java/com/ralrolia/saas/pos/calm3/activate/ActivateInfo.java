package com.ralrolia.saas.pos.calm3.activate;

import lombok.Data;

/**
 * The activation that the gateway's queryActive answers for this device.
 */
@Data
public class ActivateInfo {
    private String deviceId;
    private String shopId;
    private String brandId;
    private String enterpriseId;
    private String isvShopId;
    private String deviceActiveTime;
}
