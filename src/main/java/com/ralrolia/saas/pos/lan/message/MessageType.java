/*
 * Numeric codes for each message kind, written as a single byte in the frame by MessageUtil and
 * turned back into constants by getByType.
 */
package com.ralrolia.saas.pos.lan.message;

public enum MessageType {

    /**
     * 客户端//服务端，心跳
     */
    HEART_BEAT(1),
    /**
     * 服务端向客户端发送的RAW消息
     */
    RAW_MSG(2),
    /**
     * 服务端向客户端发布的Topic消息
     */
    TOPIC_MSG(3),
    /**
     * 客户端向服务端订阅Topic消息
     */
    TOPIC_SUB(4),
    /**
     * 客户端向服务端取消订阅Topic消息
     */
    TOPIC_UN_SUB(5),
    /**
     * 客户端向服务端请求建立连接
     */
    CONN(6),

    /**
     * Each acknowledgement code is its request code plus 100: API 0 pairs with RESPONSE_API 100,
     * HEART_BEAT 1 with ACK_HEART_BEAT 101, and so on up to CONN 6 with ACK_CONN 106.
     */
    API(0),
    RESPONSE_API(100),
    /**
     * 心跳ack消息
     */
    ACK_HEART_BEAT(101),
    /**
     * 普通消息的ack消息
     */
    ACK_RAW_MSG(102),
    /**
     * Topic消息的ack消息
     */
    ACK_TOPIC_MSG(103),
    /**
     * 客户端向服务端订阅Topic的ack消息
     */
    ACK_TOPIC_SUB(104),
    /**
     * 客户端向服务端取消订阅Topic的ack消息
     */
    ACK_TOPIC_UN_SUB(105),
    /**
     * 客户端向服务端请求连接的ack消息
     */
    ACK_CONN(106);
    private final int value;

    private MessageType(int value) {
        this.value = value;
    }

    /**
     * Linear scan over all constants. An unknown code such as 7 returns null instead of throwing,
     * so decoded messages can carry a null type.
     */
    public static MessageType getByType(int byType) {

        for (MessageType value : MessageType.values()) {
            if (value.value == byType) {
                return value;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
