/*
 * Converts between a LanMessage and a binary frame in a Netty ByteBuf. The frame holds a fixed
 * two-byte header, a version byte, a type byte, a 32-byte id, an 8-byte timestamp, a 4-byte
 * big-endian body length and the UTF-8 body. encode writes the fields in that order and decode
 * reads them in the same order, so a change to one side must be matched in the other. The frame
 * before the body is 48 bytes.
 */
package com.ralrolia.towerai.desktop.lan.message;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class LanMessageHelper {


    public static final byte[] FIXED_HEADER = {(byte) 0x4B, (byte) 0x42};

    private static final int PROTOCOL_VERSION = 0x01;

    private static boolean checkFixedHeader(byte[] title) {
        for (int i = 0; i < FIXED_HEADER.length; i++) {
            if (title[i] != FIXED_HEADER[i]) {
                return false;
            }
        }
        return true;
    }


    /**
     * message protocol :
     * [协议开头实例标识：版本号：消息类型：messageId(32字节：消息id)：消息时间戳：消息长度：消息内容]
     *      KB         1B       1B          32B                 8B        4B         var
     *
     */


    public static LanMessage decode(ByteBuf byteBuf) {

        byte[] head = new byte[FIXED_HEADER.length];
        byteBuf.readBytes(head);
        if (!checkFixedHeader(head)) {
            throw new IllegalArgumentException("fixed header miss");
        }

        //这里是留给版本号的
        byteBuf.readByte();

        byte type = byteBuf.readByte();

        byte[] messageIds = new byte[32];
        byteBuf.readBytes(messageIds);

        long timestamp = byteBuf.readLong();

        int dataLength = byteBuf.readInt();
        // Rejects a negative length, or one larger than what remains, before the array is
        // allocated. For example, a length of 10 with only 6 bytes left fails here.
        if (dataLength < 0 || dataLength > byteBuf.readableBytes()) {
            throw new IndexOutOfBoundsException("invalid data length: " + dataLength
                    + ", readable bytes: " + byteBuf.readableBytes());
        }
        byte[] data = new byte[dataLength];
        byteBuf.readBytes(data);

        LanMessage message = new LanMessage(new String(messageIds, StandardCharsets.UTF_8), timestamp);
        // getByType returns null for an unknown type byte, so the decoded message may have no
        // type.
        message.setType(LanMessageType.getByType(type));
        message.setMessageBody(new String(data, StandardCharsets.UTF_8));
        return message;
    }


    public static ByteBuf encode(ByteBuf byteBuf, LanMessage lanMessage) {
        byteBuf.writeBytes(FIXED_HEADER);
        byteBuf.writeByte(PROTOCOL_VERSION);
        byteBuf.writeByte(lanMessage.getMsgType().getValue());
        byteBuf.writeBytes(lanMessage.getMessageId().getBytes(StandardCharsets.UTF_8));
        byteBuf.writeLong(lanMessage.getTimestamp());

        String messageBody = lanMessage.getMessageBody();
        // A null body is sent as length 0 with no body bytes, and decode then yields an empty
        // string, not null.
        byte[] data = messageBody == null ? new byte[0] : messageBody.getBytes(StandardCharsets.UTF_8);
        byteBuf.writeBytes(getLengthBytes(messageBody == null ? 0 : data.length));

        if (messageBody != null) {
            byteBuf.writeBytes(data);
        }

        return byteBuf;
    }


    private static byte[] getLengthBytes(int dataLength) {
        byte[] stepInstanceCodeLengthBytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            // Big-endian: * binds tighter than >>, so byte i takes the value shifted by (3 - i) *
            // 8. A length of 300 becomes 0, 0, 1, 44.
            stepInstanceCodeLengthBytes[i] = (byte) (dataLength >> (4 - (i + 1)) * 8);
        }
        return stepInstanceCodeLengthBytes;
    }
}
