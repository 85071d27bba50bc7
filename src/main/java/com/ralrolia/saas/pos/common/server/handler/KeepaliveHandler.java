/*
 * Answers writer-idle events by sending a KEEPALIVE ServerMessage, so the connection carries
 * traffic even when the client has nothing to send. It relies on an idle-state handler earlier in
 * the pipeline to raise the events and on MessageEncoder to frame the message.
 */
package com.ralrolia.saas.pos.common.server.handler;

import com.ralrolia.saas.pos.common.server.enums.ServerMessageTypeEnum;
import com.ralrolia.saas.pos.common.server.model.ServerMessage;
import com.ralrolia.saas.pos.common.utils.LoggerAsynUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleStateEvent;

/**
 * 探活消息处理器
 */
@ChannelHandler.Sharable
public class KeepaliveHandler extends ChannelInboundHandlerAdapter {

    private static final Logger LOGGER = LoggerFactory.getLogger(KeepaliveHandler.class);

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        //防止server端超时断开连接，写空闲时发送一次心跳
        if (evt == IdleStateEvent.FIRST_WRITER_IDLE_STATE_EVENT) {
            LoggerAsynUtil.info(LOGGER, "write idle happen. so need to send keepalive to keep connection not closed by server");
            // With a null body the encoded frame is 10 bytes: the 2-byte header, a length value of
            // 4, and the four meta bytes.
            ctx.writeAndFlush(new ServerMessage(ServerMessageTypeEnum.KEEPALIVE, null));
        }
        super.userEventTriggered(ctx, evt);
    }

}
