/*
 * Request envelope: each construction takes a new reqId from Util.uuid() and stores cmd and params
 * as given.
 */
package com.ralrolia.device.devicemng.tcp.common;

import com.ralrolia.saas.pos.lan.Util;

public class BaseReq extends Cmd {
    public String params;

    public BaseReq(String cmd, String strMsg) {
        reqId = Util.uuid();
        this.cmd = cmd;
        this.params = strMsg;
    }

    public String getParams() {
        return params;
    }
}
