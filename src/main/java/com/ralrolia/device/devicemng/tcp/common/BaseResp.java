/*
 * Response envelope that echoes a request's reqId and cmd; success sets error 0 with an empty
 * message, and error sets the given code and message with empty data.
 */
package com.ralrolia.device.devicemng.tcp.common;

public class BaseResp extends Cmd {
    public String data;
    // 成功对应 0
    private int error = -1;
    private String errorMsg;

    /**
     * Private, so in code instances come only from success or error, and both overwrite the -1
     * default.
     */
    private BaseResp(String reqId, String cmd, String data) {
        this.reqId = reqId;
        this.cmd = cmd;
        this.data = data;
    }

    public static BaseResp error(String reqId, String cmd, int errorCode, String errorMsg) {
        BaseResp info = new BaseResp(reqId, cmd, "");
        info.error = errorCode;
        info.errorMsg=errorMsg;
        return info;
    }

    public static BaseResp success(String reqId, String cmd, String data) {
        BaseResp info = new BaseResp(reqId, cmd, data);
        info.error = 0;
        info.errorMsg="";
        return info;
    }

    public String getData() {
        return data;
    }


    public int getErrorCode() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
