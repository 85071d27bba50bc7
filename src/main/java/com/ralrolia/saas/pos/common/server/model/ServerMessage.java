/*
 * Models one framed message and converts it to and from bytes. A frame is the 2-byte header, a
 * 4-byte big-endian length, then the version, format, extend and type bytes, then the body; the
 * length counts those four bytes plus the body. encodeChunkPacket builds frames for
 * MessageEncoder, and decode parses the frames that LengthFrameDecoder splits out. Gzip is applied
 * only when the caller's isGzip flag and the GZIP extend are both set.
 */
package com.ralrolia.saas.pos.common.server.model;

import com.ralrolia.saas.pos.common.server.enums.ExtendTypeEnum;
import com.ralrolia.saas.pos.common.server.enums.FormatTypeEnum;
import com.ralrolia.saas.pos.common.server.enums.ServerMessageTypeEnum;
import com.ralrolia.saas.pos.common.util.GzipUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class ServerMessage {

    /**
     * Every encoded frame starts with these two bytes; the header field is not consulted when
     * encoding.
     */
    public static final byte[] DEFAULT_HEADER = {'K', 'B'};
    private String header;
    /**
     * decode fills this from the frame's length value; encodeChunkPacket ignores it and recomputes
     * the length from the body.
     */
    private long length;
    private int version = 1;
    private ServerMessageTypeEnum type = ServerMessageTypeEnum.API;
    private ExtendTypeEnum extend = ExtendTypeEnum.NORMAL;
    private String messageBody;
    /**
     * extInfo and traceId are not written to the frame; traceId only feeds MessageEncoder's cost
     * log.
     */
    private Map<String, String> extInfo;
    private byte[] protostuffBody;
    private FormatTypeEnum format = FormatTypeEnum.RESTAURANT;
    private String traceId;

    public ServerMessage(ServerMessageTypeEnum type, String messageBody) {
        this.type = type;
        this.messageBody = messageBody;
    }

    public ServerMessage() {

    }

    /**
     * A text body takes precedence over a protostuff body, and when both are null the body is
     * empty, so a frame is still produced.
     */
    private static byte[] convertMessageToBytes(ServerMessage serverMessage) {
        byte[] data = null;
        if (serverMessage.getMessageBody() != null) {
            data = serverMessage.getMessageBody().getBytes(StandardCharsets.UTF_8);
        } else if (serverMessage.getProtostuffBody() != null) {
            data = serverMessage.getProtostuffBody();
        }
        if (data == null) data = new byte[] {};
        return data;
    }

    /**
     * Big-endian, matching the readInt in decode: 300 becomes 0x00 0x00 0x01 0x2C.
     */
    private static byte[] intToByteArray(int value) {
        byte[] src = new byte[4];
        src[0] = (byte) ((value >> 24) & 0xFF);
        src[1] = (byte) ((value >> 16) & 0xFF);
        src[2] = (byte) ((value >> 8) & 0xFF);
        src[3] = (byte) (value & 0xFF);
        return src;
    }

    /**
     * Expects the buffer to start at the header, which LengthFrameDecoder provides because it
     * strips nothing. Unknown type, extend or format codes become null fields rather than errors.
     */
    public static ServerMessage decode(ByteBuf byteBuf, boolean isGzip) throws Exception {

        byte[] init = new byte[2];
        byteBuf.readBytes(init, 0, 2);
        int readableLength = byteBuf.readInt();

        byte version = byteBuf.readByte();
        byte format = byteBuf.readByte();
        byte extend = byteBuf.readByte();
        byte type = byteBuf.readByte();
        ServerMessage serverMessage = new ServerMessage();

        serverMessage.setHeader(new String(init));
        serverMessage.setLength(readableLength);
        serverMessage.setVersion(version);
        serverMessage.setType(ServerMessageTypeEnum.getByType(type));
        serverMessage.setExtend(ExtendTypeEnum.getByType(extend));
        serverMessage.setFormat(FormatTypeEnum.getByType(format));

        // Protostuff bodies are kept as raw bytes and never decompressed, whatever the extend byte
        // says.
        if (type == ServerMessageTypeEnum.PROTOSTUFF.getType()) {
            byte[] protoBodyMessage = new byte[byteBuf.readableBytes()];
            byteBuf.readBytes(protoBodyMessage);
            serverMessage.setProtostuffBody(protoBodyMessage);
        } else {
            // Inflation needs both this decoder's flag and the GZIP extend byte; otherwise the
            // rest of the buffer is read as UTF-8 text.
            if (isGzip && extend == ExtendTypeEnum.GZIP.getType()) {
                byte[] dstByteArray = new byte[byteBuf.readableBytes()];
                byteBuf.readBytes(dstByteArray);
                serverMessage.setMessageBody(new String(GzipUtil.unCompress(dstByteArray), StandardCharsets.UTF_8));
            } else {
                serverMessage.setMessageBody(byteBuf.toString(StandardCharsets.UTF_8));
            }
        }
        return serverMessage;
    }

    public static ByteBuf encodeChunkPacket(ChannelHandlerContext ctx, ServerMessage serverMessage, boolean isGzip) throws IOException {
        byte[] data = convertMessageToBytes(serverMessage);
        // Only the body is compressed, so the length computed next counts the compressed size.
        if (isGzip && serverMessage.getExtend() == ExtendTypeEnum.GZIP) {
            data = GzipUtil.compress(data);
        }
        // version+format+extend+type
        int readableBytes = data.length + 4;
        // 6 = 2(header) + 4(readableBytes)
        ByteBuf buf = ctx.alloc().buffer(readableBytes + 6);
        buf.writeBytes(DEFAULT_HEADER);
        // For example, a 5-byte body gives a length value of 9 and a 15-byte frame.
        buf.writeBytes(intToByteArray(readableBytes));
        // Each value is written as one byte that keeps only its low 8 bits, and decode reads it
        // back as a signed byte.
        buf.writeByte(serverMessage.getVersion());
        // A null enum is written as -1, which decode maps back to null because no code is -1.
        buf.writeByte(serverMessage.getFormat() != null ? serverMessage.getFormat().getType() : -1);
        buf.writeByte(serverMessage.getExtend() != null ? serverMessage.getExtend().getType() : -1);
        buf.writeByte(serverMessage.getType() != null ? serverMessage.getType().getType() : -1);
        buf.writeBytes(data);
        return buf;
    }

    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    public ExtendTypeEnum getExtend() {
        return extend;
    }

    public FormatTypeEnum getFormat() {
        return format;
    }

    public String getHeader() {
        return header;
    }

    public long getLength() {
        return length;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public byte[] getProtostuffBody() {
        return protostuffBody;
    }

    public String getTraceId() {
        return traceId;
    }

    public ServerMessageTypeEnum getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public void setExtInfo(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }

    public void setExtend(ExtendTypeEnum extend) {
        this.extend = extend;
    }

    public void setFormat(FormatTypeEnum format) {
        this.format = format;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public void setProtostuffBody(byte[] protostuffBody) {
        this.protostuffBody = protostuffBody;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setType(ServerMessageTypeEnum type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
