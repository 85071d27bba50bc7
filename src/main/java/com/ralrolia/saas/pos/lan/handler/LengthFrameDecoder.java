/*
 * Cuts the inbound byte stream into whole frames. The frame length comes from a 4-byte field at
 * byte offset 44, and each complete frame is passed downstream with its header kept, so later
 * decoders see one message per buffer.
 */
package com.ralrolia.saas.pos.lan.handler;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

/**
 * 按长度域拆帧：长度域位于偏移44处，占4个字节
 */
public class LengthFrameDecoder  extends LengthFieldBasedFrameDecoder {

    private static final int INITIAL_BYTES_TO_STRIP = 0;
    private static final int LENGTH_FIELD_OFFSET = 44;

    private static final int LENGTH_FIELD_LENGTH = 4;
    private static final int LENGTH_ADJUSTMENT = 0;
    private static final int MAX_LENGTH = Integer.MAX_VALUE;

    public LengthFrameDecoder() {
        // The length value counts only bytes after the field, because the adjustment is 0. A value
        // of 100 gives a 44 + 4 + 100 = 148-byte frame. No bytes are stripped, and the limit is
        // effectively unbounded.
        super(MAX_LENGTH, LENGTH_FIELD_OFFSET, LENGTH_FIELD_LENGTH, LENGTH_ADJUSTMENT, INITIAL_BYTES_TO_STRIP);
    }

    @Override
    public Object decode(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
        return super.decode(ctx, in);
    }

}
