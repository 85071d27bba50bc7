/* Stand-in for the HttpDNS SDK's logger (the SDK is not served): writes to slf4j. */
package com.ralrolia.device.base.httpdns.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpDnsLog {
    private static final Logger LOGGER = LoggerFactory.getLogger("HttpDns");

    public static void d(String message) {
        LOGGER.debug(message);
    }

    public static void i(String message) {
        LOGGER.info(message);
    }

    public static void e(String message) {
        LOGGER.error(message);
    }
}
