/*
 * Handles the connection handshake. It parses the message body as a ConnectionMsg and records
 * which channel it came from, so getConnState can later report whether that client is online. It
 * then passes the body to the ServerHandler and echoes the message back as ACK_CONN.
 */
package com.ralrolia.saas.pos.lan.handler.server;

import com.alibaba.fastjson.JSON;
import com.ralrolia.saas.pos.lan.log.LanLogUtil;
import com.ralrolia.saas.pos.lan.message.Message;
import com.ralrolia.saas.pos.lan.message.MessageType;
import com.ralrolia.saas.pos.lan.server.Connection;
import com.ralrolia.saas.pos.lan.server.ConnectionMsg;

import io.netty.channel.ChannelHandlerContext;

public class ConnectHandler extends ServerMessageHandler.InterceptHandler {
    public final ServerMessageHandler messageHandler;

    public ConnectHandler(ServerMessageHandler handler) {
        handler.super();
        messageHandler = handler;
    }

    @Override
    public boolean accepts(Message msg) {
        return msg.getMsgType() == MessageType.CONN;
    }

    @Override
    public Message buildResponse(ChannelHandlerContext ctx, Message message) {
        if (message != null) {
            LanLogUtil.info("SmHandler", "preHandler message: " + message.toString());
            // A body that parses to null is not recorded, but the handler is still notified and
            // the ack is still sent.
            ConnectionMsg connectionMsg = JSON.parseObject(message.getMessageBody(), ConnectionMsg.class);
            if (connectionMsg != null) {
                messageHandler.channelConnInfoMap.put(connectionMsg, ctx.channel());
            }
            messageHandler.serverHandler.onReceiveMsg((Connection) messageHandler.connections.get(ctx.channel()), message.getMessageBody());
            // The incoming message object is reused, so the reply keeps its id and body and only
            // its type changes.
            message.setType(MessageType.ACK_CONN);
            return message;
        }
        // A null message produces no reply, though handle still reports it as consumed.
        return null;
    }
}
