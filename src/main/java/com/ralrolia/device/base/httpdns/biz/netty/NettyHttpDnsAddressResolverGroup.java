/*
 * Supplies Netty bootstraps with resolvers backed by NettyHttpDnsNameResolver. The private
 * constructor leaves INSTANCE as the only group.
 */
package com.ralrolia.device.base.httpdns.biz.netty;

import io.netty.resolver.AddressResolver;
import io.netty.resolver.AddressResolverGroup;
import io.netty.util.concurrent.EventExecutor;

import java.net.InetSocketAddress;

public class NettyHttpDnsAddressResolverGroup extends AddressResolverGroup<InetSocketAddress> {
    public static final NettyHttpDnsAddressResolverGroup INSTANCE = new NettyHttpDnsAddressResolverGroup();

    private NettyHttpDnsAddressResolverGroup() { }

    @Override
    public AddressResolver<InetSocketAddress> newResolver(EventExecutor eventExecutor) throws Exception {
        // Each resolver is bound to the given executor. asAddressResolver adapts the name resolver
        // so it resolves InetSocketAddress values.
        return new NettyHttpDnsNameResolver(eventExecutor).asAddressResolver();
    }

}
