/*
 * Keeps a client connection alive and watches its health. Idle events from an idle-state handler
 * earlier in the pipeline arrive here: a reader-idle event is turned into a HeartbeatUnstableEvent
 * for later handlers, and any other idle event sends a heartbeat if sending is enabled. Only
 * heartbeat acks are consumed; other messages flow on to the next handler. Both counters live on
 * the one shared instance.
 */
package com.ralrolia.saas.pos.lan.handler.client;

import com.ralrolia.saas.pos.lan.event.HeartbeatUnstableEvent;
import com.ralrolia.saas.pos.lan.log.LanLogUtil;
import com.ralrolia.saas.pos.lan.message.Message;
import com.ralrolia.saas.pos.lan.message.MessageType;
import com.ralrolia.saas.pos.lan.message.MessageUtil;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleStateEvent;

/**
 *客户端心跳
 */
@ChannelHandler.Sharable
public class ClientHeartbeatHandler  extends SimpleChannelInboundHandler<Message> {

    private static final String TAG = "ClientHeartbeatHandler";

    /**
     * An incoming heartbeat ack is logged once every 180 acks.
     */
    private static final int PRINT_LOG_THRESHOLD = 180;

    private int count = 0;

    /**
     * Throttles send logging. It is 0 before the first heartbeat and then cycles 1..120.
     */
    private int heartbeatLogCount = 0;

    /**
     * When false, writer-idle events send nothing, but reader-idle detection still raises the
     * unstable event.
     */
    private boolean enable = true;//default true;开启

    @Override
    public boolean acceptInboundMessage(Object msg) {
        // Non-accepted messages are forwarded unchanged by SimpleChannelInboundHandler. The cast
        // assumes every inbound object is already a Message.
        return ((Message)msg).getMsgType() == MessageType.ACK_HEART_BEAT;
    }

    public void enableHeartBeat(boolean isEnable){
        this.enable = isEnable;
    }


    /**
     * 读空闲，触发，检测通道unstable状态
     * 写空闲，发送心跳
     * @param ctx
     * @param evt
     * @throws Exception
     */
    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {


        if (evt instanceof IdleStateEvent) {
            //读空闲，触发
            if(IdleStateEvent.READER_IDLE_STATE_EVENT == evt || IdleStateEvent.FIRST_READER_IDLE_STATE_EVENT == evt){
                //外发信号
                ctx.fireUserEventTriggered(new HeartbeatUnstableEvent());
                LanLogUtil.info(TAG, "发送心跳超时事件");
            }else {

                if(this.enable) {
                    sendHeartBeat(ctx);
                }
            }
        } else {
            super.userEventTriggered(ctx, evt);
        }
    }

    private void  sendHeartBeat(ChannelHandlerContext ctx){
        Message heartBeat = new Message(MessageType.HEART_BEAT, null);

        //发送心跳
        if(heartbeatLogCount == 0 || heartbeatLogCount >= 120) {
            heartbeatLogCount = 1;
            LanLogUtil.info(TAG, "sendHeartBeat，channel: " + ctx.channel() + ", msgId: " + heartBeat.getMessageId());
        }else{
            heartbeatLogCount++;
        }

        // The message is encoded to bytes here, so this write does not depend on a Message encoder
        // between this handler and the socket.
        ctx.writeAndFlush(MessageUtil.encode(ctx.alloc().buffer(), heartBeat));
    }



    @Override
    public void channelRead0(ChannelHandlerContext ctx, Message msg) {

        try {
            count = count + 1;
            // The counter resets exactly at 180, so it cycles 1..180 and logs on every 180th ack.
            if (count == PRINT_LOG_THRESHOLD) {
                count = 0;
                LanLogUtil.info(TAG, "receiveHeartBeat messageId: " + msg.getMessageId() + " ,channel:" + ctx.channel());
            }
        }catch (Exception e){
            LanLogUtil.error(TAG, "receiveHeartBeat Exception:"+e.getMessage());
        }
    }

}
