package com.ralrolia.towerai.desktop.lan.message;

/**
 * Each value goes on the wire as one signed byte, so it must stay within -128..127 to decode back.
 * Responses use the request value plus 100.
 */
public enum LanMessageType {

    //报文类型=1 心跳请求
    HEART_BEAT(1),
    //报文类型=2 原始请求

    RAW_MSG(2),

    //报文类型=3 主题消息请求

    TOPIC_MSG(3),

    //报文类型=4 订阅请求

    TOPIC_SUB(4),

    //报文类型=5 取消订阅请求

    TOPIC_UN_SUB(5),

    //报文类型=6 连接请求

    CONN(6),
  //报文类型=0 api请求

  API(0),

  //报文类型=100 api响应

  RESPONSE_API(100),
    //报文类型=101 心跳响应

    ACK_HEART_BEAT(101),
    //报文类型=102 原始响应

    ACK_RAW_MSG(102),

    //报文类型=103 主题消息响应

    ACK_TOPIC_MSG(103),

    //报文类型=104 订阅响应

    ACK_TOPIC_SUB(104),

    //报文类型=105 取消订阅响应

    ACK_TOPIC_UN_SUB(105),

    //报文类型=106 连接响应

    ACK_CONN(106),


    ;

    LanMessageType(int value) {
        this.value = value;
    }

    private final int value;

    /**
     * Returns null for a value with no constant.
     */
    public static LanMessageType getByType(int type) {
        for (LanMessageType value : LanMessageType.values()) {
            if (value.getValue() == type) {
                return value;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
