/*
 * Splits the inbound byte stream into whole frames using a 4-byte big-endian length field that
 * follows a 2-byte header and counts every byte after itself. Nothing is stripped, so each frame
 * keeps its header and length for the next decoder.
 */
package com.ralrolia.saas.pos.common.server.codec;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

/**
 * 长度字段编解码：2字节头之后是4字节长度字段
 */
public class LengthFrameDecoder extends LengthFieldBasedFrameDecoder {

    private static final int MAX_FRAME_LENGTH = Integer.MAX_VALUE;
    private static final int LENGTH_FIELD_OFFSET = 2;
    private static final int LENGTH_FIELD_LENGTH = 4;
    private static final int LENGTH_ADJUSTMENT = 0;
    private static final int INITIAL_BYTES_TO_STRIP = 0;

    public LengthFrameDecoder() {
        // A frame is 6 bytes plus the field value, so a field of 9 yields a 15-byte frame.
        super(MAX_FRAME_LENGTH, LENGTH_FIELD_OFFSET, LENGTH_FIELD_LENGTH, LENGTH_ADJUSTMENT, INITIAL_BYTES_TO_STRIP);
    }

    @Override
    public Object decode(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
        return super.decode(ctx, in);
    }

}
