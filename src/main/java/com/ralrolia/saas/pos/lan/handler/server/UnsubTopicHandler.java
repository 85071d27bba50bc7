/*
 * Removes the sending connection from each listed topic and replies with ACK_TOPIC_UN_SUB. A
 * comma-joined list is split and each topic is handled the same way.
 */
package com.ralrolia.saas.pos.lan.handler.server;

import com.ralrolia.saas.pos.lan.log.LanLogUtil;
import com.ralrolia.saas.pos.lan.message.Message;
import com.ralrolia.saas.pos.lan.message.MessageType;
import com.ralrolia.saas.pos.lan.message.TopicMessage;
import com.ralrolia.saas.pos.lan.server.TCPConnection;

import io.netty.channel.ChannelHandlerContext;

public class UnsubTopicHandler extends ServerMessageHandler.InterceptHandler {
    public final ServerMessageHandler messageHandler;

    public UnsubTopicHandler(ServerMessageHandler handler) {
        handler.super();
        messageHandler = handler;
    }

    @Override
    public boolean accepts(Message msg) {
        return msg.getMsgType() == MessageType.TOPIC_UN_SUB;
    }

    @Override
    public Message buildResponse(ChannelHandlerContext ctx, Message message) {
        TopicMessage topicUnSubMsg = new TopicMessage(message);
        TCPConnection connection = messageHandler.connections.get(ctx.channel());
        // Other subscribers of the same topic are left untouched.
        // A client sends all its topics in one message, joined by commas.
        for (String topic : topicUnSubMsg.getTopic().split(",")) {
            // Removes only this connection for each topic. A topic the connection never subscribed
            // to is passed to remove all the same.
            messageHandler.subscriptions.remove(topic, connection);
        }
        // The ack keeps the original, possibly comma-joined topic string, so the client receives a
        // single reply for the whole list.
        topicUnSubMsg.setType(MessageType.ACK_TOPIC_UN_SUB);
        LanLogUtil.info("SmHandler", "unsubTopicHandler topic: " + topicUnSubMsg.getTopic() + ", connection: " + connection.toString());
        LanLogUtil.info("SmHandler", "unsubTopicHandler subscriptions: " + messageHandler.subscriptions);
        return topicUnSubMsg;
    }
}
