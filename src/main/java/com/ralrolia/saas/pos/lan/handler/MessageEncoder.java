/*
 * Serializes each outbound Message into a fresh buffer from the channel's allocator through
 * MessageUtil.encode. Outbound objects of other types pass through unchanged.
 */
package com.ralrolia.saas.pos.lan.handler;

import com.ralrolia.saas.pos.lan.message.Message;
import com.ralrolia.saas.pos.lan.message.MessageUtil;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageEncoder;

import java.util.List;

public class MessageEncoder extends MessageToMessageEncoder<Message> {

    @Override
    public void encode(ChannelHandlerContext ctx, Message msg, List<Object> out)  throws Exception{
        out.add(MessageUtil.encode(ctx.alloc().buffer(), msg));
    }

}
