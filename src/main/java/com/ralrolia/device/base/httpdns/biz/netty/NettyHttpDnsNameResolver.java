/*
 * Answers Netty name lookups on the calling thread through NettyHttpDnsUtils and reports the
 * outcome on the supplied promise instead of returning it.
 */
package com.ralrolia.device.base.httpdns.biz.netty;

import io.netty.resolver.InetNameResolver;
import io.netty.util.concurrent.EventExecutor;
import io.netty.util.concurrent.Promise;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public class NettyHttpDnsNameResolver extends InetNameResolver {

    public NettyHttpDnsNameResolver(EventExecutor executor) {
        super(executor);
    }

    @Override
    public void doResolve(String name, Promise<InetAddress> promise) throws Exception {
        try {
            // A single-address lookup uses only the first address DnsUtils returns.
            promise.setSuccess(NettyHttpDnsUtils.addressByName(name));
        } catch (UnknownHostException e) {
            // A resolution failure completes the promise as failed. Other exception types
            // propagate out of doResolve.
            promise.setFailure(e);
        }
    }

    @Override
    public void doResolveAll(String name, Promise<List<InetAddress>> promise) throws Exception {
        try {
            promise.setSuccess(Arrays.asList(NettyHttpDnsUtils.allAddressesByName(name)));
        } catch (UnknownHostException e) {
            promise.setFailure(e);
        }
    }
}
