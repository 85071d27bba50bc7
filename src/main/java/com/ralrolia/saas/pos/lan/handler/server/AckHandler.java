/*
 * Marks sent messages as acknowledged when an ack arrives from a client. It wakes the sender
 * blocked in ServerMessageHandler.realSendMsg by completing the promise stored under the acked
 * message id. It also updates the per-batch ack statistics, and it never sends a reply.
 */
package com.ralrolia.saas.pos.lan.handler.server;

import com.ralrolia.saas.pos.lan.log.LanLogUtil;
import com.ralrolia.saas.pos.lan.message.Message;
import com.ralrolia.saas.pos.lan.message.MessageType;

import io.netty.channel.ChannelHandlerContext;

public class AckHandler extends ServerMessageHandler.InterceptHandler {

    public final ServerMessageHandler messageHandler;

    public AckHandler(ServerMessageHandler handler) {
        handler.super();
        this.messageHandler = handler;
    }

    @Override
    public boolean accepts(Message msg) {
        // Any type whose value is at or above ACK_RAW_MSG's value counts as an ack, so the order
        // of the MessageType values decides what lands here.
        return msg.getMsgType().getValue() >= MessageType.ACK_RAW_MSG.getValue();
    }

    @Override
    public Message buildResponse(ChannelHandlerContext ctx, Message message) {
        String msgId = message.getMessageId();
        // The id is only present if realSendMsg recorded it and no later batch roll-over has
        // cleared it.
        if (messageHandler.msgStatisticMap.containsKey(msgId)) {
            messageHandler.msgStatisticMap.put(msgId, true);
            LanLogUtil.debug("SmHandler", "messageId=" + msgId + " received ack, msgStatisticMap size=" + messageHandler.msgStatisticMap.entrySet().size());
        }
        // A missing promise usually means realSendMsg already timed out and removed it, or the
        // message never expected an ack.
        if (messageHandler.promises.containsKey(msgId)) {
            messageHandler.promises.get(msgId).setSuccess();
            messageHandler.promises.remove(msgId);
            LanLogUtil.debug("SmHandler", "remove:" + msgId);
        } else {
            LanLogUtil.warn("SmHandler", "miss: " + msgId);
        }
        // Returning null makes handle send nothing back while still treating the message as
        // consumed.
        return null;
    }
}
