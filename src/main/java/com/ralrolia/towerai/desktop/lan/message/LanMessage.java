/*
 * Holds one LAN message. Its id and millisecond timestamp are fixed when it is built, while its
 * type and string body can be set later. New outgoing messages get a fresh id and the current
 * time. A received message is rebuilt from the id and timestamp that were read, and its type and
 * body are then filled in.
 */
package com.ralrolia.towerai.desktop.lan.message;

import java.util.UUID;

public class LanMessage {

    private final String messageId;

    private final long timestamp;

    private LanMessageType type;

    private String messageBody;

    public LanMessage() {
        // A UUID without hyphens is 32 hex characters, so the substring keeps all of it. The wire
        // format reads exactly 32 id bytes.
        messageId = UUID.randomUUID().toString().replace("-", "").substring(0, 32);

        timestamp = System.currentTimeMillis();
    }

    public LanMessage(LanMessageType type, String messageBody) {
        this();
        this.type = type;
        this.messageBody = messageBody;
    }

    /**
     * Leaves type and body null; callers such as decode set them afterwards.
     */
    public LanMessage(String messageId, long timestamp) {
        this.messageId = messageId;
        this.timestamp = timestamp;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public String getMessageId() {
        return messageId;
    }

    public LanMessageType getMsgType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public void setType(LanMessageType type) {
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
