/*
 * Turns each already-framed buffer into a message object through MessageUtil.decode.
 * MessageToMessageDecoder releases the input buffer once decode returns.
 */
package com.ralrolia.saas.pos.lan.handler;

import com.ralrolia.saas.pos.lan.message.MessageUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageDecoder;

import java.util.List;

public class MessageDecoder  extends MessageToMessageDecoder<ByteBuf> {

    @Override
    public void decode(ChannelHandlerContext ctx, ByteBuf buffer, List<Object> out)  {
        out.add(MessageUtil.decode(buffer));
    }

}
