package com.ralrolia.device.devicemng.data;

import lombok.Data;

/**
 * The POS type query sent to the gateway.
 */
@Data
public class PosTypeReq {

    public String productModel;

    public String deviceType;

    public String outDeviceId;

    public String mac;

    public String sn;

    public String sign;
}
