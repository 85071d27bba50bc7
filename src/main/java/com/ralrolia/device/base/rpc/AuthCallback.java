package com.ralrolia.device.base.rpc;

/**
 * Result of a gateway authentication or token refresh.
 */
public interface AuthCallback {
    void onAuthFail(Throwable throwable);

    void onAuthSuccess(String token);
}
