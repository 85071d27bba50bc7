/*
 * Drives heartbeats from idle events, such as those raised by LanClientIdleCheckHandler. A
 * reader-idle event fires a LanHeartbeatUnstableEvent onward, and any other idle event sends a
 * HEART_BEAT. ACK_HEART_BEAT replies are accepted and consumed here, so later handlers never see
 * them.
 */
package com.ralrolia.towerai.desktop.lan.handler;

import com.ralrolia.towerai.desktop.lan.event.LanHeartbeatUnstableEvent;
import com.ralrolia.towerai.desktop.lan.message.LanMessage;
import com.ralrolia.towerai.desktop.lan.message.LanMessageHelper;
import com.ralrolia.towerai.desktop.lan.message.LanMessageType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleStateEvent;

/**
 * 心跳检测处理器
 *
 */
@ChannelHandler.Sharable
public class LanKeepaliveHandler extends SimpleChannelInboundHandler<LanMessage> {

    private final Logger logger = LoggerFactory.getLogger("ToweraiLanLogger");

    /**
     * The heartbeat is encoded here directly and does not go through LanMessageEncoder.
     */
    private void sendHeartBeat(final ChannelHandlerContext ctx) {
        LanMessage heartBeat = new LanMessage(LanMessageType.HEART_BEAT, null);
        ctx.writeAndFlush(LanMessageHelper.encode(ctx.alloc().buffer(), heartBeat));
    }

    /**
     * Empty by design: accepting the ack and letting SimpleChannelInboundHandler release it is all
     * that is needed.
     */
    @Override
    public void channelRead0(ChannelHandlerContext ctx, final LanMessage receivedMessage) {

    }

    @Override
    public boolean acceptInboundMessage(Object msg) {
        return ((LanMessage) msg).getMsgType() == LanMessageType.ACK_HEART_BEAT;
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            //读空闲，心跳响应超时，通知连接不稳定
            if (evt == IdleStateEvent.READER_IDLE_STATE_EVENT || evt == IdleStateEvent.FIRST_READER_IDLE_STATE_EVENT) {
                // ctx.fireUserEventTriggered sends the event only to the handlers after this one.
                ctx.fireUserEventTriggered(new LanHeartbeatUnstableEvent());
            } else {
                sendHeartBeat(ctx);
            }
        } else {
            super.userEventTriggered(ctx, evt);
        }
    }

}
