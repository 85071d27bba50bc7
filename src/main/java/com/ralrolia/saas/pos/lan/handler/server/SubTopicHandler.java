/*
 * Subscribes the sending connection to one or more topics and replies with ACK_TOPIC_SUB. A
 * comma-joined topic list is split and each topic is subscribed by recursion. For a single topic,
 * a connection on the same remote host is first dropped from that topic's subscribers, and then
 * the new connection is added.
 */
package com.ralrolia.saas.pos.lan.handler.server;

import com.ralrolia.saas.pos.lan.log.LanLogUtil;
import com.ralrolia.saas.pos.lan.message.Message;
import com.ralrolia.saas.pos.lan.message.MessageType;
import com.ralrolia.saas.pos.lan.message.TopicMessage;
import com.ralrolia.saas.pos.lan.server.TCPConnection;

import io.netty.channel.ChannelHandlerContext;

import java.util.Set;

public class SubTopicHandler extends ServerMessageHandler.InterceptHandler {
    public final ServerMessageHandler messageHandler;

    public SubTopicHandler(ServerMessageHandler handler) {
        handler.super();
        messageHandler = handler;
    }

    @Override
    public boolean accepts(Message msg) {
        return msg.getMsgType() == MessageType.TOPIC_SUB;
    }

    @Override
    public Message buildResponse(ChannelHandlerContext ctx, Message message) {
        TopicMessage topicSubMsg = new TopicMessage(message);
        // A client sends all its topics in one message, joined by commas: each is subscribed on its own.
        String[] topics = topicSubMsg.getTopic().split(",");
        // For "a,b" this recurses once for "a" and once for "b" and ignores those inner replies.
        // Only one ack, carrying the original "a,b", is returned. A single topic has length 1 and
        // falls through.
        if (topics.length > 1) {
            for (String topic : topics) {
                buildResponse(ctx, new TopicMessage(MessageType.TOPIC_SUB, topic, null));
            }
            topicSubMsg.setType(MessageType.ACK_TOPIC_SUB);
            return topicSubMsg;
        }
        TCPConnection connection = messageHandler.connections.get(ctx.channel());
        Set<TCPConnection> connections = messageHandler.subscriptions.get(topicSubMsg.getTopic());
        if (connections != null) {
            // 先将同一远端主机的旧连接移除
            try {
                // At most one same-host connection is removed because of the break, so a client
                // reconnecting from the same host replaces its earlier connection instead of being
                // pushed twice.
                String connHost = connection.getRemoteHost();
                for (TCPConnection tcpConnection : connections) {
                    String listenHost = tcpConnection.getRemoteHost();
                    if (connHost != null && connHost.equals(listenHost)) {
                        connections.remove(tcpConnection);
                        LanLogUtil.warn("SmHandler", "tcpConnections.remove#" + tcpConnection);
                        break;
                    }
                }
            } catch (Throwable throwable) {
                LanLogUtil.error("SmHandler", "subscriptions, Throwable: " + throwable.getMessage(), throwable);
            } finally {
                // Done in finally so that the subscription is still added even if the host
                // comparison throws.
                messageHandler.subscriptions.put(topicSubMsg.getTopic(), connection);
                LanLogUtil.info("SmHandler", "subTopicHandler topic: " + topicSubMsg.getTopic() + ", connection: " + connection.toString());
                LanLogUtil.info("SmHandler", "subTopicHandler tcpConnections: " + connections + ",tcpConnections#size:" + connections.size());
            }
        } else {
            messageHandler.subscriptions.put(topicSubMsg.getTopic(), connection);
            LanLogUtil.info("SmHandler", "subTopicHandler topic: " + topicSubMsg.getTopic() + ", connection: " + connection.toString());
        }
        // The ack echoes the original topic message with only its type changed.
        topicSubMsg.setType(MessageType.ACK_TOPIC_SUB);
        return topicSubMsg;
    }
}
