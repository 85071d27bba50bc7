/*
 * Models the gateway's reply envelope: a code naming the outcome, a message and untyped data. Each
 * is-method compares the code with one constant, null-safe because the constant is the receiver of
 * equals; the two factories build envelopes the client makes itself, for an empty reply and a
 * failed authentication.
 */
package com.ralrolia.device.base.rpc.response;

import com.ralrolia.device.base.rpc.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The gateway's envelope around every reply: its own code and message, and the service's data.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SaasResp {
    public static final String SUCCESS = "SUCCESS";
    public static final String TOKEN_FAIL = "TOKEN_FAIL";
    public static final String SESSION_FAIL = "SESSION_FAIL";
    public static final String AUTH_ERROR = "AUTH_ERROR";
    public static final String RESP_DATA_EMPTY = "RESP_DATA_EMPTY";

    private String code;
    private String msg;
    private Object data;

    /**
     * Only the exact code "SUCCESS" counts; a null or differently cased code is a failure.
     */
    public boolean isSuccessful() {
        return SUCCESS.equals(code);
    }

    public boolean isTokenFail() {
        return TOKEN_FAIL.equals(code);
    }

    public boolean isSessionFail() {
        return SESSION_FAIL.equals(code);
    }

    public boolean isAuthError() {
        return AUTH_ERROR.equals(code);
    }

    public boolean isRespDataEmptyError() {
        return RESP_DATA_EMPTY.equals(code);
    }

    public static SaasResp respDataEmptyError() {
        return SaasResp.builder().code(RESP_DATA_EMPTY).msg("response data is empty").build();
    }

    /**
     * The data holds the failed authentication's own code and message.
     */
    public static SaasResp authError(String code, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("code", code);
        data.put("message", message);
        // The envelope code becomes AUTH_ERROR while msg repeats the auth message; for code "401"
        // and message "expired", data is {code=401, message=expired}.
        return SaasResp.builder().code(AUTH_ERROR).msg(message).data(data).build();
    }

    public static SaasResp authError(ApiException exception) {
        return authError(exception.code, exception.message);
    }
}
