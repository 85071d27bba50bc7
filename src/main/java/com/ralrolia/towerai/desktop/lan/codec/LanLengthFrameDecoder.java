/*
 * Splits the inbound byte stream into whole frames using a four-byte length field that starts 44
 * bytes into each frame. Because nothing is stripped, each frame passed on still holds its full
 * header.
 */
package com.ralrolia.towerai.desktop.lan.codec;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

/**
 * 自定义粘包、拆包解码器
 *
 */
public class LanLengthFrameDecoder extends LengthFieldBasedFrameDecoder {

    private static final int MAX_LENGTH = Integer.MAX_VALUE;

    /**
     * The header bytes before the length field total 44. With adjustment 0 and nothing stripped, a
     * field value of 10 gives a frame of 44 + 4 + 10 = 58 bytes.
     */
    private static final int LENGTH_FIELD_OFFSET = 8 + 4 + 32; //动态检测可读字节数要读取的数据偏移长度，即偏移到数据长度的前面
    private static final int LENGTH_FIELD_LENGTH = 4; //存储数据长度的字节数
    private static final int LENGTH_ADJUSTMENT = 0;   //数据长度矫正，是长度字段到真实内容的偏移量
    private static final int INITIAL_BYTES_TO_STRIP = 0; //解码后舍弃字节数

    public LanLengthFrameDecoder() {
        super(MAX_LENGTH, LENGTH_FIELD_OFFSET, LENGTH_FIELD_LENGTH, LENGTH_ADJUSTMENT, INITIAL_BYTES_TO_STRIP);
    }

    @Override
    public Object decode(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
        return super.decode(ctx, in);
    }
}
