/*
 * Turns each complete frame buffer into a message object through LanMessageHelper.decode, adding
 * exactly one decoded object per frame.
 */
package com.ralrolia.towerai.desktop.lan.codec;

import com.ralrolia.towerai.desktop.lan.message.LanMessageHelper;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageDecoder;

import java.util.List;

/**
 * 将接收到的数据解码成{@link com.ralrolia.towerai.desktop.lan.message.LanMessage}对象
 *
 */
public class LanMessageDecoder extends MessageToMessageDecoder<ByteBuf> {

    @Override
    public void decode(ChannelHandlerContext channelHandlerContext, ByteBuf buf, List<Object> list) {
        // MessageToMessageDecoder releases buf after this returns, so the decoded message must not
        // keep using that buffer.
        list.add(LanMessageHelper.decode(buf));
    }

}
