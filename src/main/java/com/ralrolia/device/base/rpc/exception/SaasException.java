package com.ralrolia.device.base.rpc.exception;

import com.ralrolia.device.base.rpc.response.SaasResp;

import java.io.IOException;

/**
 * An error reply of the gateway itself, with its code and message.
 */
public class SaasException extends IOException {
    public String code;
    public String message;

    public SaasException(String code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public static SaasException createDataEmptyException() {
        return new SaasException(SaasResp.RESP_DATA_EMPTY, "response data is empty");
    }
}
