/*
 * Turns each complete frame into a ServerMessage through ServerMessage.decode, which inflates gzip
 * bodies only when this decoder was built with isGzip true.
 */
package com.ralrolia.saas.pos.common.server.codec;

import com.ralrolia.saas.pos.common.server.model.ServerMessage;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageDecoder;

import java.util.List;

@ChannelHandler.Sharable
public class MessageDecoder extends MessageToMessageDecoder<ByteBuf> {

    /**
     * Set once in the constructor; the handler keeps no per-channel state.
     */
    private boolean isGzip;

    public MessageDecoder(boolean isGzip) {
        this.isGzip = isGzip;
    }

    @Override
    public void decode(ChannelHandlerContext ctx, ByteBuf byteBuf, List<Object> list) throws Exception {
        list.add(ServerMessage.decode(byteBuf, isGzip));
    }
}
