package com.ralrolia.device.base.rpc.auth.resp;

/**
 * A device's activation: the ids it was bound under.
 */
public class QueryActiveStatusResp {
    public String deviceId;
    public String shopId;
    public String brandId;
    public String enterpriseId;
    public String isvShopId;
    public String deviceActiveTime;
}
