/*
 * Routes API request messages to the application's ServerHandler and sends back the reply it
 * returns.
 */
package com.ralrolia.saas.pos.lan.handler.server;

import com.ralrolia.saas.pos.lan.message.Message;
import com.ralrolia.saas.pos.lan.message.MessageType;
import com.ralrolia.saas.pos.lan.server.Connection;

import io.netty.channel.ChannelHandlerContext;

public class ApiHandler extends ServerMessageHandler.InterceptHandler {

    public final ServerMessageHandler messageHandler;

    public ApiHandler(ServerMessageHandler handler) {
        handler.super();
        messageHandler = handler;
    }

    @Override
    public boolean accepts(Message msg) {
        return msg.getMsgType() == MessageType.API;
    }

    @Override
    public Message buildResponse(ChannelHandlerContext ctx, Message message) {
        Connection connection = messageHandler.connections.get(ctx.channel());
        // A non-null result is written back by InterceptHandler.handle on the executor pool; null
        // sends no reply.
        return messageHandler.serverHandler.onCall(connection, message);
    }
}
