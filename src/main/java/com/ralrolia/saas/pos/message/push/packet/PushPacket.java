/*
 * Models a push message as ordered string headers plus an optional byte body and converts between
 * the object and a binary frame. Headers are written as key=value pairs joined by '&' in UTF-8.
 * toByteArray writes a total length, then the header length, the header bytes and the body. decode
 * expects input that starts at the header-length int and treats every byte after the header as the
 * body.
 */
package com.ralrolia.saas.pos.message.push.packet;

import com.ralrolia.saas.pos.common.util.JsonUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class PushPacket {
    /**
     * Insertion order is kept, so encoded headers appear in setHeader order; a repeated key
     * replaces the earlier value in place.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private byte[] body;

    public static <T extends PushPacket> T create(String json, Class<T> tClass) {
        return JsonUtil.jsonToObject(json, tClass);
    }

    public static PushPacket decode(byte[] bytes) throws IOException {
        byte[] source = bytes;
        DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(bytes));

        PushPacket pushPacket = new PushPacket();
        int headerLength = dataInputStream.readInt();
        // The header must fit in the bytes after the 4-byte prefix, so a 10-byte array allows at
        // most 6. This also rejects negative lengths, and a huge value never reaches the array
        // allocation.
        if (headerLength < 0 || headerLength > source.length - 4) {
            throw new IOException("Invalid header length: " + headerLength);
        }
        byte[] headerBuffer = new byte[headerLength];
        dataInputStream.readFully(headerBuffer);

        pushPacket.decodeHeader(headerBuffer);

        // whatever follows the header is the body
        int bodyLength = source.length - headerLength - 4;
        // With no bytes left, body stays null rather than becoming an empty array.
        if (bodyLength > 0) {
            byte[] bodyBuffer = new byte[bodyLength];
            dataInputStream.readFully(bodyBuffer);
            pushPacket.setBody(bodyBuffer);
        }
        return pushPacket;
    }

    private static Map<String, String> decodeUrlParameters(String str) {
        // split drops trailing empty pieces, and pairs without '=' are skipped. The value starts
        // after the first '=', so "a=b=c" gives key a the value "b=c". Values are not URL-decoded,
        // and a later duplicate key wins.
        String[] split = str.split("[&]");
        int index = 0;
        Map<String, String> parameters = new LinkedHashMap<>();
        int length = split.length;
        while (index < length) {
            String pair = split[index];
            int indexOf = pair.indexOf('=');
            if (indexOf != -1) {
                parameters.put(pair.substring(0, indexOf), pair.substring(indexOf + 1));
            }
            index++;
        }
        return parameters;
    }

    public static byte[] encode(PushPacket pushPacket) {
        return pushPacket.toByteArray();
    }

    public void decodeHeader(byte[] headerBytes) {
        String str;
        try {
            str = new String(headerBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            str = new String(headerBytes);
        }
        // Merged into any existing headers; keys already present are overwritten.
        this.headers.putAll(decodeUrlParameters(str));
    }

    public byte[] getBody() {
        return this.body;
    }

    public String getHeader(String key) {
        return this.headers.get(key);
    }

    public Map<String, String> getHeaders() {
        // Returns the live map, so changes made through it alter this packet.
        return this.headers;
    }

    public boolean isPacketValid() {
        return true;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setHeader(String key, String value) {
        // A null value is ignored and leaves any existing header unchanged, so serialization never
        // writes the text "null" for it.
        if (value != null) {
            this.headers.put(key, value);
        }
    }

    public byte[] toByteArray() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : this.headers.entrySet()) {
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append("&");
        }
        // Removes the trailing '&'; with no headers the header length is 0.
        int length = sb.length();
        if (length > 0) {
            sb.setLength(length - 1);
        }
        byte[] bytes = sb.toString().getBytes(StandardCharsets.UTF_8);
        int headerLength = bytes.length;
        int bodyLength = this.body == null ? 0 : this.body.length;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            // The total counts the header-length int, header and body but not itself: a 10-byte
            // header and 6-byte body write 20, and the whole array is 24 bytes.
            dataOutputStream.writeInt(headerLength + 4 + bodyLength);
            dataOutputStream.writeInt(headerLength);
            dataOutputStream.write(bytes);
            if (this.body != null) {
                dataOutputStream.write(this.body);
            }
            dataOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArrayOutputStream.toByteArray();
    }

    public String toJson() {
        return JsonUtil.toJSONString(this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("header: ");
        sb.append(this.headers);
        sb.append(", body: ");
        // The body is turned into text with the platform default charset, not UTF-8.
        sb.append(this.body == null ? null : new String(this.body));
        return sb.toString();
    }
}
