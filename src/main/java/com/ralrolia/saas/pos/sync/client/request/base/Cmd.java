/*
 * Serializable base holding a command name and a request id. These are public fields that also
 * have getters and setters; the class is package-private, so BaseResp exposes them.
 */
package com.ralrolia.saas.pos.sync.client.request.base;

import java.io.Serializable;

class Cmd implements Serializable {

    public String cmd;
    public String reqId;

    public Cmd() {
    }

    public String getCmd() {
        return cmd;
    }

    public String getReqId() {
        return reqId;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }
}
