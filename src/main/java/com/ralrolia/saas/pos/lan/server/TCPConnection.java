/*
 * Wraps a Netty Channel for one accepted client, capturing its remote host and port once at
 * construction and writing messages to it as encoded buffers.
 */
package com.ralrolia.saas.pos.lan.server;

import com.ralrolia.saas.pos.lan.Address;
import com.ralrolia.saas.pos.lan.TCPAddress;
import com.ralrolia.saas.pos.lan.message.Message;
import com.ralrolia.saas.pos.lan.message.MessageUtil;

import io.netty.channel.Channel;

import java.net.InetSocketAddress;

/**
 * TCP连接
 */
public class TCPConnection implements Connection {


    private final Channel channel;

    private final TCPAddress address;

    public TCPConnection(final Channel channel) {
        this.channel = channel;
        // The channel must already have a remote address; getHostString returns the host as given,
        // without a reverse DNS lookup.
        final InetSocketAddress remoteSocketAddress = (InetSocketAddress) channel.remoteAddress();
        this.address = new TCPAddress(remoteSocketAddress.getHostString(), remoteSocketAddress.getPort());
    }

    public Channel getChannel() {
        return channel;
    }

    @Override
    public Address getRemoteAddress() {
        return address;
    }

    public String getRemoteHost() {
        return this.address.getHost();
    }

    @Override
    public String toString() {
        return "TCPConnection{" +
                "address=" + address +
                ", channel=" + channel +
                '}';
    }

    public void write(Message message) {
        // Allocates a buffer from the channel's allocator for MessageUtil.encode, then writes and
        // flushes the result without waiting for completion.
        this.channel.writeAndFlush(MessageUtil.encode(this.channel.alloc().buffer(), message));
    }
}
