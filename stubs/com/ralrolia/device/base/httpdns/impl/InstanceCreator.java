/* Stand-in for the HttpDNS SDK's service factory (the SDK is not served). */
package com.ralrolia.device.base.httpdns.impl;

import com.ralrolia.device.base.httpdns.HttpDnsService;

public class InstanceCreator {
    public HttpDnsService create(String accountId, String secretKey) {
        return new HttpDnsService();
    }
}
