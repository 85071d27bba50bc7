/*
 * Serializes each outbound LanMessage into a new buffer from the channel allocator through
 * LanMessageHelper.encode, then passes that buffer on toward the socket.
 */
package com.ralrolia.towerai.desktop.lan.codec;

import com.ralrolia.towerai.desktop.lan.message.LanMessage;
import com.ralrolia.towerai.desktop.lan.message.LanMessageHelper;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageEncoder;

import java.util.List;

/**
 * 编码LanMessage消息
 *
 */
public class LanMessageEncoder extends MessageToMessageEncoder<LanMessage> {

    @Override
    public void encode(ChannelHandlerContext ctx, LanMessage msg, List<Object> out) throws Exception {
        out.add(LanMessageHelper.encode(ctx.alloc().buffer(), msg));
    }
}
