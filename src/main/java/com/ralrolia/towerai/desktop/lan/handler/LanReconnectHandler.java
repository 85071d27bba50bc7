/*
 * Turns channel lifecycle and heartbeat events into calls on a LanReconnectListener. Losing the
 * channel calls onConnectionLost and then onReconnect with a rising attempt count, and activation
 * resets that count. A LanHeartbeatUnstableEvent only reports the loss and is not passed further.
 */
package com.ralrolia.towerai.desktop.lan.handler;

import com.ralrolia.towerai.desktop.lan.event.LanHeartbeatUnstableEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

/**
 * 客户端重连处理器
 *
 */
@ChannelHandler.Sharable
public class LanReconnectHandler extends ChannelInboundHandlerAdapter {

    private static final Logger LOGGER = LoggerFactory.getLogger("ToweraiLanLogger");
    private LanReconnectListener reconnectListener;
    private int retries = 0;

    public LanReconnectHandler(LanReconnectListener listener) {
        this.reconnectListener = listener;
    }

    private void onConnectionLost() {
        if (reconnectListener != null) {
            reconnectListener.onConnectionLost();
        }
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        retries = 0;
        ctx.fireChannelActive();
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        // The channel is closed only on the first loss after an activation (retries 0).
        if (retries == 0) {
            ctx.close();
        }
        onConnectionLost();
        onReconnect();
        ctx.fireChannelInactive();
    }

    public void onReconnect() {
        if (reconnectListener != null) {
            // Post-increment: the first call passes 0, then 1, 2 and so on, until channelActive
            // resets the count.
            reconnectListener.onReconnect(retries++);
        }
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // The event is consumed here and is not passed to later handlers.
        if (evt instanceof LanHeartbeatUnstableEvent) {
            LOGGER.warn("心跳响应超时");
            onConnectionLost();
        } else {
            super.userEventTriggered(ctx, evt);
        }
    }


}
