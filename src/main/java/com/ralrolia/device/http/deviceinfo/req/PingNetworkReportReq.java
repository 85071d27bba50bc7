/*
 * Request body reporting a device's ping results: address, network type, delay and packet loss,
 * the last two kept as strings.
 */
package com.ralrolia.device.http.deviceinfo.req;

import lombok.Data;
import lombok.ToString;

@Data
@ToString(callSuper = true)
public class PingNetworkReportReq {

    public String deviceId;

    public Long shopId;


    public String ipv4;

    public String networkType;

    public String networkDelay;

    public String packageLossRate;

}
