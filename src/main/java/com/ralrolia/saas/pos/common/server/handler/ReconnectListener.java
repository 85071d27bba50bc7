/*
 * Callback that retries a connection, given the context and how many attempts came before this
 * one.
 */
package com.ralrolia.saas.pos.common.server.handler;

import io.netty.channel.ChannelHandlerContext;

public interface ReconnectListener {

    void connect(ChannelHandlerContext ctx, int retries);

}
