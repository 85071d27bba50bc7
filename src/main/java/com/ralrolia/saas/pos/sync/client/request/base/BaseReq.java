package com.ralrolia.saas.pos.sync.client.request.base;

import com.ralrolia.saas.pos.common.util.JsonUtil;

/**
 * A command to the hub. Its params travel as a JSON string, which the hub reads into the type
 * that the command's handler takes.
 */
public class BaseReq<T> extends Cmd {
    private String params;

    public BaseReq() {
    }

    public BaseReq(String reqId, String cmd, T params) {
        this.reqId = reqId;
        this.cmd = cmd;
        this.params = JsonUtil.toJSONString(params);
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
