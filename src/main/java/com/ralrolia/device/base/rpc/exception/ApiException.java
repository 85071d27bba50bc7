/*
 * Represents a failed gateway answer as an IOException, so it can pass through I/O call paths;
 * code and message are kept as public fields, and authException marks failures of authentication
 * itself.
 */
package com.ralrolia.device.base.rpc.exception;

import java.io.IOException;

/**
 * A failed gateway or service answer, with its code and message.
 */
public class ApiException extends IOException {
    public String code;
    public String message;
    /**
     * Set only through authException; transient, so Java serialization drops it.
     */
    private transient boolean authError;

    public ApiException() {
    }

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public static ApiException authException(String code, String message) {
        ApiException exception = new ApiException(code, message);
        exception.authError = true;
        return exception;
    }

    public static boolean isAuthException(ApiException exception) {
        return exception != null && exception.authError;
    }
}
