/*
 * Envelope shared by all LAN messages: a type, an id, a creation time and a text body, which
 * MessageUtil writes to and reads from the wire. The id and timestamp are fixed at construction,
 * while the type and body are set afterwards; subclasses use this to fill them from their own
 * payload.
 */
package com.ralrolia.saas.pos.lan.message;

import com.ralrolia.saas.pos.lan.Util;

/**
 * 指令消息：
 * 1，Client 和 Server的心跳；
 * 2，Topic消息订阅（Client -> Server）
 * 3，取消Topic消息订阅（Client -> Server）
 * 4，Server向合法的Client发布Topic消息（Server -> Client）
 * 5，服务端收到客户端消息后的响应（Server -> Client）
 * ...
 */
public class Message {

    /**
     * 消息类型
     */
    private MessageType type;

    /**
     * MessageId
     */
    private final String messageId;

    /**
     * 消息构建时间
     */
    private final long timestamp;

    /**
     * 消息内容
     */
    private String messageBody;

    /**
     * Used for new outgoing messages: a fresh id from Util.uuid and the current wall-clock time in
     * milliseconds.
     */
    public Message() {
        this.messageId = Util.uuid();
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Used when rebuilding a received message, so it keeps the sender's id and timestamp; the type
     * and body start null until set.
     */
    public Message(String messageId, long timestamp) {
        this.messageId = messageId;
        this.timestamp = timestamp;
    }

    public Message(MessageType type, String messageBody) {
        this();
        this.type = type;
        this.messageBody = messageBody;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public String getMessageId() {
        return messageId;
    }

    public MessageType getMsgType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Message{" +
                "type=" + type +
                ", messageId='" + messageId + '\'' +
                ", timestamp=" + timestamp +
                ", messageBody='" + messageBody + '\'' +
                '}';
    }
}
