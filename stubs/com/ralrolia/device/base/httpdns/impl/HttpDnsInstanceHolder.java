/* Stand-in for the HttpDNS SDK's instance holder (the SDK is not served). */
package com.ralrolia.device.base.httpdns.impl;

import com.ralrolia.device.base.httpdns.HttpDnsService;

import java.util.HashMap;
import java.util.Map;

/**
 * One service per account, made by the creator on first use.
 */
public class HttpDnsInstanceHolder {
    private final InstanceCreator creator;
    private final Map<String, HttpDnsService> instances = new HashMap<>();

    public HttpDnsInstanceHolder(InstanceCreator creator) {
        this.creator = creator;
    }

    public synchronized HttpDnsService get(String accountId, String secretKey) {
        return instances.computeIfAbsent(accountId, id -> creator.create(id, secretKey));
    }
}
