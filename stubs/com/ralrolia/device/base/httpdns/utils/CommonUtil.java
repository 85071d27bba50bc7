/* Stand-in for the HttpDNS SDK's settings helper (the SDK is not served). */
package com.ralrolia.device.base.httpdns.utils;

/**
 * The SDK reads the account from the app's settings; this machine configures none.
 */
public class CommonUtil {
    public static String getAccountId() {
        return null;
    }

    public static String getSecretKey() {
        return null;
    }
}
