/*
 * Shared serializable base holding the public reqId and cmd fields that requests and responses
 * both carry.
 */
package com.ralrolia.device.devicemng.tcp.common;

import java.io.Serializable;

class Cmd implements Serializable {
    public String reqId;
    public String cmd;

    public Cmd() {
    }

    public String getCmd() {
        return cmd;
    }

    public String getReqId() {
        return reqId;
    }
}
