/*
 * Answers heartbeat messages by echoing each one back as a heartbeat ack.
 */
package com.ralrolia.saas.pos.lan.handler.server;

import com.ralrolia.saas.pos.lan.message.Message;
import com.ralrolia.saas.pos.lan.message.MessageType;

import io.netty.channel.ChannelHandlerContext;

public class HeartBeatHandler extends ServerMessageHandler.InterceptHandler {
    public final ServerMessageHandler messageHandler;

    public HeartBeatHandler(ServerMessageHandler handler) {
        handler.super();
        messageHandler = handler;
    }

    @Override
    public boolean accepts(Message msg) {
        return msg.getMsgType() == MessageType.HEART_BEAT;
    }

    @Override
    public Message buildResponse(ChannelHandlerContext ctx, Message message) {
        // The same message object is retyped, so the ack carries the heartbeat's own id;
        // realSendMsg skips its send log for this type.
        message.setType(MessageType.ACK_HEART_BEAT);
        return message;
    }

}
