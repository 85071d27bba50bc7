package com.ralrolia.device.biz.deviceinfo;

import lombok.Data;

/**
 * One ping of the network check. Equal results have equal fields, so a repeated reading is seen
 * as such.
 */
@Data
public class PingResult {

    public String pingIp;

    public String type;

    public String delayTime;

    public String packetLossRate;

    public String localIp;
}
