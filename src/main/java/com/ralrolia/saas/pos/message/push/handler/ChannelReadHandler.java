/*
 * A Netty inbound handler that turns channel events into actions on the push client. An inactive
 * channel, or a packet whose msg header reports a connection reset, triggers reconnect. Idle
 * events send a ping when connected and reconnect otherwise. Ping packets are only logged, and
 * every other packet goes to the listener. It is marked Sharable and holds only final references,
 * so one instance can sit in several pipelines.
 */
package com.ralrolia.saas.pos.message.push.handler;

import com.ralrolia.saas.pos.message.push.client.IPushClient;
import com.ralrolia.saas.pos.message.push.listener.PacketReceiveListener;
import com.ralrolia.saas.pos.message.push.packet.PushPacket;
import com.ralrolia.saas.pos.message.push.utils.PushLogger;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleStateEvent;

@ChannelHandler.Sharable
public class ChannelReadHandler extends ChannelInboundHandlerAdapter {
    private static final String TAG = "ChannelReadHandler";
    private static final String CONN_RESET_MSG = "Connection reset by peer";

    private final IPushClient client;
    private final PacketReceiveListener packetReceiveListener;

    public ChannelReadHandler(IPushClient client, PacketReceiveListener packetReceiveListener) {
        this.client = client;
        this.packetReceiveListener = packetReceiveListener;
    }

    /**
     * @描述 通道断了，重连
     */
    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        PushLogger.info(TAG, "ReadHandler channelInactive() ");
        client.reconnect();
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // The cast assumes an earlier handler delivers byte[]. decode reads the first four bytes
        // as the header length, so the leading total-length int written by toByteArray must
        // already be stripped upstream.
        PushPacket pushPacket = PushPacket.decode((byte[]) msg);

        String respMsg = pushPacket.getHeader("msg");
        String msgId = pushPacket.getHeader("msgId");
        String business = pushPacket.getHeader("buss");
        // The reset check comes first: a packet matching it causes a reconnect and never reaches
        // the listener, even if its buss header is ping.
        if (null != respMsg && 0 < respMsg.length() && respMsg.contains(CONN_RESET_MSG)) {
            PushLogger.info(TAG, "ReadHandler channelRead () CONN_RESET_MSG");
            client.reconnect();
        } else if ("ping".equals(business)) {
            PushLogger.d(TAG, "ReadHandler ping : msgID:" + msgId);
        } else {
            if(null != packetReceiveListener){
                packetReceiveListener.onReceivedPacket(pushPacket);
            }
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        PushLogger.info(TAG, "ReadHandler exceptionCaught() ");
        // Reconnects only when the client reports it is not connected; the exception is neither
        // rethrown nor passed down the pipeline.
        if(!client.isConnected()) {
            client.reconnect();
        }
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // The event is passed on down the pipeline before it is handled here.
        super.userEventTriggered(ctx, evt);
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent idle = (IdleStateEvent) evt;
            // All three idle states are treated alike, so for example READER_IDLE on a live
            // connection sends a ping.
            switch (idle.state()) {
                case READER_IDLE:
                case WRITER_IDLE:
                case ALL_IDLE:
                    if (client.isConnected()) {
                        client.ping();
                    } else {
                        client.reconnect();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
