/*
 * Completion listener for one subscription attempt. Whether the promise succeeds through an ack or
 * fails through a timeout or write error, it removes the messageId from the handler's pending
 * promises. On failure it schedules a ResubscribeTask on the current channel's event loop 20 s
 * later. Each retry attaches a new listener, so failures keep repeating this cycle.
 */
package com.ralrolia.towerai.desktop.lan.handler;

import com.ralrolia.towerai.desktop.lan.message.LanTopicMessage;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

import java.util.concurrent.TimeUnit;

public class TopicSubscribeListener2 implements ChannelFutureListener {

    public final LanClientMessageHandler handler;
    public final LanTopicMessage message;
    public final String topic;

    public TopicSubscribeListener2(final LanClientMessageHandler handler, final LanTopicMessage message, final String topic) {
        this.handler = handler;
        this.message = message;
        this.topic = topic;
    }

    @Override
    public void operationComplete(ChannelFuture future) {
        // After removal, a late ack for this id is logged and ignored by channelRead0.
        handler.promises.remove(message.getMessageId());
        if (future.isSuccess()) {//subscribe topic sucess
            LanClientMessageHandler.LOGGER.info("LanClientMessageHandler subscribe topic:{} success", topic);
        } else {//退避订阅消息
            LanClientMessageHandler.LOGGER.info("LanClientMessageHandler subscribe topic:{} fail", topic);
            //再次订阅
            handler.ctx.channel().eventLoop().schedule(new ResubscribeTask(this), 20000L, TimeUnit.MILLISECONDS);
        }
    }
}
