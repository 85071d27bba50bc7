package com.ralrolia.device.biz.localnetwork;

/**
 * A command between POS devices on the LAN port: params is the command's JSON.
 */
public class CommonTcpReq {
    public String cmd;
    public String reqId;
    public String params;

    @Override
    public String toString() {
        return "CommonTcpReq{cmd='" + cmd + "', reqId='" + reqId + "', params='" + params + "'}";
    }
}
