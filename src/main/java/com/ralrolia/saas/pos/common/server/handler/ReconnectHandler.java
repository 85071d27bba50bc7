/*
 * Counts reconnect attempts per disconnect. An active channel resets the counter, and each
 * inactive event passes the current count to the ReconnectListener and then increments it, so
 * successive failures report 0, 1, 2 until a connection succeeds.
 */
package com.ralrolia.saas.pos.common.server.handler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

/**
 * 重连处理器
 */
@ChannelHandler.Sharable
public class ReconnectHandler extends ChannelInboundHandlerAdapter {

    private static final Logger LOGGER = LoggerFactory.getLogger(ReconnectHandler.class);

    private ReconnectListener reconnectListener;

    private int retries = 0;

    public ReconnectHandler(ReconnectListener reconnectListener) {
        this.reconnectListener = reconnectListener;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        retries = 0;
        ctx.fireChannelActive();
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        // Only the first inactive event after a successful connection closes the context; later
        // retries skip it.
        if (retries == 0) {
            ctx.close();
        }

        if (reconnectListener != null) {
            reconnectListener.connect(ctx, retries++);
        }
        ctx.fireChannelInactive();
    }

}
