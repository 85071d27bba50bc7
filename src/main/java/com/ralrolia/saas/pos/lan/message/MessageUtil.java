/*
 * Converts Message objects to and from a fixed binary frame on Netty buffers. The frame holds the
 * two header bytes, a version byte, a type byte, a 32-byte message id, an 8-byte timestamp, a
 * 4-byte big-endian body length and the UTF-8 body. encode writes these fields in that order and
 * decode reads them back in the same order, so any layout change must be made in both. For
 * example, a frame with body "abc" is 2+1+1+32+8+4+3 = 51 bytes.
 */
package com.ralrolia.saas.pos.lan.message;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class MessageUtil {

    private static final int PROTOCOL_VERSION = 1;

    public static final byte[] FIXED_HEADER = new byte[]{'K', 'B'};

    private static boolean checkFixedHeader(byte[] fixedHeader) {

        for (int i = 0; i < FIXED_HEADER.length; i++) {
            if (fixedHeader[i] != FIXED_HEADER[i]) {
                return false;
            }
        }
        return true;
    }

    public static Message decode(ByteBuf buffer) {
        byte[] fixedHeader = new byte[FIXED_HEADER.length];
        // 固定协议头部：KB
        buffer.readBytes(fixedHeader);
        // A frame whose first two bytes differ from FIXED_HEADER is rejected before any other
        // field is read.
        if (!checkFixedHeader(fixedHeader)) {
            throw new IllegalArgumentException("fixed header miss");
        }

        // 协议版本，暂定为1
        buffer.readByte();
        // 消息类型
        byte protocolType = buffer.readByte();
        // MessageId
        byte[] messageId = new byte[32];
        // The id field is read as exactly 32 bytes, so frames written by encode line up only when
        // the id's UTF-8 form is 32 bytes long.
        buffer.readBytes(messageId);
        // Timestamp
        long timestamp = buffer.readLong();
        // 消息体的长度
        int bodyLength = buffer.readInt();
        // The length is checked before allocation: a negative value, or one longer than what
        // remains in the buffer, throws instead of creating the body array.
        if (bodyLength < 0) {
            throw new IllegalArgumentException("invalid body length: " + bodyLength);
        }
        if (bodyLength > buffer.readableBytes()) {
            throw new IndexOutOfBoundsException("body length " + bodyLength
                    + " exceeds readable bytes " + buffer.readableBytes());
        }
        byte[] bodyType = new byte[bodyLength];
        buffer.readBytes(bodyType);
        Message message = new Message(new String(messageId, StandardCharsets.UTF_8), timestamp);
        // An unknown type code leaves the message type null.
        message.setType(MessageType.getByType(protocolType));
        message.setMessageBody(new String(bodyType, StandardCharsets.UTF_8));
        return message;
    }

    public static ByteBuf encode(ByteBuf buffer, Message message) {
        // 固定头部
        buffer.writeBytes(FIXED_HEADER);
        // 协议版本
        buffer.writeByte(PROTOCOL_VERSION);
        // 协议类型
        buffer.writeByte(message.getMsgType().getValue());
        // messageId
        buffer.writeBytes(message.getMessageId().getBytes(StandardCharsets.UTF_8));
        // timestamp
        buffer.writeLong(message.getTimestamp());

        String messageBody = message.getMessageBody();
        // A null body is sent as length 0 with no body bytes, and on decode it comes back as an
        // empty string, not null.
        byte[] bodyBytes = messageBody == null ? new byte[0] : messageBody.getBytes(StandardCharsets.UTF_8);
        // body length
        buffer.writeBytes(getLengthBytes(messageBody != null ? bodyBytes.length : 0));
        // body
        if (messageBody != null) {
            buffer.writeBytes(bodyBytes);
        }
        return buffer;
    }

    /**
     * Splits the length into four bytes, most significant first: 300 (0x0000012C) becomes 00 00 01
     * 2C, matching the big-endian readInt in decode.
     */
    private static byte[] getLengthBytes(int bodyLength) {
        byte[] lengthBytes = new byte[4];
        for (int i = 0; i < lengthBytes.length; i++) {
            // 按大端序，高位字节在前
            lengthBytes[i] = (byte) (bodyLength >> (8 * (4 - (i + 1))));
        }
        return lengthBytes;
    }


}
